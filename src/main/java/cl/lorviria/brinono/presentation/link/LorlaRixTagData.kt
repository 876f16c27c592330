/*
 * Holds the tag form's values and turns them into linking parameters and, only when the avatar is
 * a local file, into upload parameters keyed by the tag uuid.
 */
package cl.lorviria.brinono.presentation.link

import brinono.avatar.AvatarUploader
import app.lorlarix.tag.LorlaRixTagParams
import app.safetag.AvatarSource

data class LorlaRixTagData(
  val uuid: String = "",
  val name: String = "",
  val avatar: AvatarSource? = null,
  val contactMessage: String? = null,
  val userPhoneNumber: String? = null,
) {
  fun isValid(): Boolean {
    if (uuid.isBlank()) return false
    if (name.isBlank()) return false
    return true
  }
  fun toSafeTagInput(): LorlaRixTagParams {
    return LorlaRixTagParams(uuid, name, contactMessage, avatar)
  }
  fun toAvatarUploadParams(): AvatarUploader.UploadParams? {
    // Remote or absent avatars need no upload, so callers get null.
    if (avatar !is AvatarSource.Local) return null
    return AvatarUploader.UploadParams(uuid, avatar.extension, avatar.path)
  }
}
