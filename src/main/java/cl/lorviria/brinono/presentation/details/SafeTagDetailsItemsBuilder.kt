/*
 * Turns one details view item into the fixed five rows of the details list, in the order avatar,
 * name, contact message, notification toggle and user contact. Each row shares the same view item
 * and is tagged with its section constant.
 */
package cl.lorviria.brinono.presentation.details

import brinono.details.list.ListItem
import brinono.details.list.ListItem.Section2.AVATAR
import brinono.details.list.ListItem.Section2.CONTACT_MESSAGE
import brinono.details.list.ListItem.Section2.NAME
import brinono.details.list.ListItem.Section2.TOGGLE_NOTIFICATIONS
import brinono.details.list.ListItem.Section2.USER_CONTACT

class SafeTagDetailsItemsBuilder {

    fun buildListItems(viewItem: SafeTagDetailsViewItem): List<ListItem> {
        return listOf(
            ListItem.Avatar(viewItem, AVATAR),
            ListItem.Name(viewItem, NAME),
            ListItem.ContactMessage(viewItem, CONTACT_MESSAGE),
            ListItem.ToggleNotifications(viewItem, TOGGLE_NOTIFICATIONS),
            ListItem.UserContact(viewItem, USER_CONTACT)
        )
    }
}
