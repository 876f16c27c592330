/*
 * Models each row of a room settings list as a sealed hierarchy of headers, switches, plain
 * options, options with info text and a leave row. Every variant must supply a Tag so a row can be
 * found in a list. Click and toggle callbacks travel inside the items, so a view holder can wire
 * them without knowing the screen.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter

sealed class RoomSettingsItem {

    /**
     * ERROR only changes text colours in SwitchOptionViewHolder; whether the switch is usable is
     * set by isEnabled.
     */
    enum class ViewStatus {
        DEFAULT,
        ERROR
    }

    data class Header(
        override val tag: Tag,
        val text: String,
        val badgeText: String? = null
    ) : RoomSettingsItem()

    /**
     * Equality also compares the lambda fields, which match only by reference.
     */
    data class SwitchOption(
        override val tag: Tag,
        val title: String,
        val description: String?,
        val switchValue: Boolean,
        val isEnabled: Boolean = true,
        val startIconResId: Int? = null,
        val viewStatus: ViewStatus = ViewStatus.DEFAULT,
        val rootClickAction: (() -> Unit)? = null,
        val switchAction: (Boolean) -> Unit
    ) : RoomSettingsItem()

    data class Leave(
        override val tag: Tag,
        val text: String,
        val description: String? = null,
        val isEnabled: Boolean = true,
        val action: () -> Unit
    ) : RoomSettingsItem()

    data class Option(
        override val tag: Tag,
        val text: String,
        val action: (() -> Unit)?
    ) : RoomSettingsItem()

    data class OptionWithInfo(
        override val tag: Tag,
        val text: String,
        val infoText: String,
        val action: () -> Unit
    ) : RoomSettingsItem()


    /**
     * indexFor matches on this, and it returns only the first row when tags repeat.
     */
    abstract val tag: Tag

    enum class Tag {
        ABOUT_HEADER,
        ROOM_NAME_OPTION,
        SAFE_TRACK_HEADER,
        SAFE_TRACK_TOGGLE,
        SPAM_ALERT_HEADER,
        SPAM_ALERT_TOGGLE,
        MEMBERS_HEADER,
        MEMBERS_OPTION,
        INVITE_MEMBERS_OPTION,
        PERMISSIONS_HEADER,
        PERMISSIONS_REPORT_NOTIFICATIONS_OPTION,
        PERMISSIONS_ONLY_ADMINS_SEND_MSGS,
        NOTIFICATIONS_HEADER,
        NOTIFICATIONS_MUTE_OPTION,
        LEAVE_GROUP_OPTION,
        BLOCK_DIRECT_ROOM_OPTION
    }
}
