/*
 * Models one editable tag property as a sealed case that holds its value plus a default
 * TagFieldKey naming that property; asSet wraps a single field into a one-element set.
 */
package app.lorlarix.tag

sealed class TagField {
    data class Name(
        val value: String,
        val key: TagFieldKey = TagFieldKey.NAME,
    ) : TagField()
    data class ContactMessage(
        val value: String?,
        val key: TagFieldKey = TagFieldKey.CONTACT_MESSAGE,
    ) : TagField()

    data class IsScanNotificationEnabled(
        val value: Boolean,
        val key: TagFieldKey = TagFieldKey.IS_SCAN_NOTIFICATION_ENABLED,
    ) : TagField()

    data class AvatarUrl(
        val value: String?,
        val key: TagFieldKey = TagFieldKey.AVATAR_URL,
    ) : TagField()

    fun asSet(): Set<TagField> = setOf(this)

    enum class TagFieldKey {
        NAME,
        CONTACT_MESSAGE,
        IS_SCAN_NOTIFICATION_ENABLED,
        AVATAR_URL;

        companion object {
            /**
             * valueOf matches constant names exactly and case-sensitively, so "NAME" gives NAME
             * while "name" or an unknown string gives null instead of throwing.
             */
            fun parseKey(name: String): TagFieldKey? = try {
                valueOf(name)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}
