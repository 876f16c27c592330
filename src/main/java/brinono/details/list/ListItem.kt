/*
 * Models each row of the details list. Every variant pairs the shared safe tag view data with a
 * Section2, and that section serves both as the row's identity when diffing and as its
 * RecyclerView view type.
 */
package brinono.details.list

import cl.lorviria.brinono.presentation.details.SafeTagDetailsViewItem

sealed class ListItem {

    abstract val section: Section2

    abstract val safeTagItem: SafeTagDetailsViewItem

    /**
     * View type numbers must stay unique, because fromViewType returns the first match; the
     * adapter also treats them as positions in notifySectionChanged.
     */
    enum class Section2(val viewType: Int) {
        AVATAR(0),
        NAME(1),
        CONTACT_MESSAGE(2),
        TOGGLE_NOTIFICATIONS(3),
        USER_CONTACT(4);

        companion object {
            /**
             * A number with no matching entry, for example 7, throws IllegalArgumentException
             * instead of returning null.
             */
            fun fromViewType(viewType: Int): Section2 =
                values().find { it.viewType == viewType } ?: throw IllegalArgumentException("Unsupported value: $viewType")
        }
    }

    data class Avatar(
        override val safeTagItem: SafeTagDetailsViewItem,
        val id: Section2,
        val isLoading: Boolean = false,
    ) : ListItem() {

        /**
         * section simply returns the id passed in, so the caller, not the variant class, decides
         * the row's view type.
         */
        override val section: Section2
            get() = id
    }

    data class Name(
        override val safeTagItem: SafeTagDetailsViewItem,
        val id: Section2,
    ) : ListItem() {

        override val section: Section2
            get() = id
    }

    data class ContactMessage(
        override val safeTagItem: SafeTagDetailsViewItem,
        val id: Section2,
    ) : ListItem() {

        override val section: Section2
            get() = id
    }

    data class ToggleNotifications(
        override val safeTagItem: SafeTagDetailsViewItem,
        val id: Section2,
    ) : ListItem() {

        override val section: Section2
            get() = id
    }

    data class UserContact(
        override val safeTagItem: SafeTagDetailsViewItem,
        val id: Section2,
    ) : ListItem() {

        override val section: Section2
            get() = id
    }
}
