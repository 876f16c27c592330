/*
 * Display model of one tag's details. isContactMessage(null) is true when no message is set, while
 * isName(null) is always false.
 */
package cl.lorviria.brinono.presentation.details

import app.safetag.AvatarSource

data class SafeTagDetailsViewItem(
    val safeTagUuid: String,
    val name: String,
    val avatar: AvatarSource?,
    val contactMessage: String?,
    val isScanNotificationEnabled: Boolean,
    val userContactPhone: String? = null
) {
    fun isContactMessage(text: String?) = contactMessage == text
    fun isName(text: String?) = name == text
}
