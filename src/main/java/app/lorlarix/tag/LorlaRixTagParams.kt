/*
 * Immutable bundle of a tag's identifier, name, optional contact message and optional avatar.
 */
package app.lorlarix.tag

import app.safetag.AvatarSource

data class LorlaRixTagParams(
    val tagUuid: String,
    val name: String,
    val contactMessage: String?,
    val avatar: AvatarSource?
)
