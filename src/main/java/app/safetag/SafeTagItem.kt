/*
 * Plain value holder for one tag; the empty companion lets extension functions attach to it.
 */
package app.safetag

data class SafeTagItem(
    val safeTagUuid: String,
    val name: String,
    val avatarUrl: String?,
    val contactMessage: String?,
    val isScanNotificationEnabled: Boolean,
) {
    companion object
}
