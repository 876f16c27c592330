package cl.lorviria.brinono.presentation.details

import brinono.details.list.ListItem
import brinono.details.list.ListItem.ItemType.AVATAR
import brinono.details.list.ListItem.ItemType.CONTACT_MESSAGE
import brinono.details.list.ListItem.ItemType.NAME
import brinono.details.list.ListItem.ItemType.TOGGLE_NOTIFICATIONS
import brinono.details.list.ListItem.ItemType.USER_CONTACT

class SafeTagDetailsItemsBuilder {

    /**
     * Always returns five items that share one view item, in a fixed order: avatar, name, contact
     * message, notifications toggle, user contact.
     */
    fun buildListItems(viewItem: SafeTagDetailsViewItem): List<ListItem> {
        return listOf(
            ListItem.AvatarItem(viewItem, AVATAR),
            ListItem.NameItem(viewItem, NAME),
            ListItem.ContactMessageItem(viewItem, CONTACT_MESSAGE),
            ListItem.ToggleNotificationsItem(viewItem, TOGGLE_NOTIFICATIONS),
            ListItem.UserContactItem(viewItem, USER_CONTACT)
        )
    }
}
