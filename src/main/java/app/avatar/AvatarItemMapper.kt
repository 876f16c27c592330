/*
 * Maps a picked avatar file to a local avatar item, then to upload parameters.
 */
package app.avatar

import app.safetag.AvatarSource
import brinono.avatar.AvatarUploader

fun AvatarFile.toAvatarItem(status: AvatarSource.AvatarStatus): AvatarSource.Local {
    val file = this.file
    // For "/tmp/me.jpg" this gives name "me" and extension "jpg".
    val name = file.nameWithoutExtension
    val extension = file.extension
    val path = file.absolutePath

    return AvatarSource.Local(name, extension, path, status)
}

fun AvatarSource.Local.toSafeTagItem(safeTagUuid: String): AvatarUploader.UploadParams =
    AvatarUploader.UploadParams(safeTagUuid, extension, path)
