/*
 * Converts a picked media file into an avatar file tagged with where it came from.
 */
package app.avatar

import app.imagepicker.ImageSource
import pl.aprilapps.easyphotopicker.MediaFile

fun MediaFile.toAvatarFile(source: ImageSource): AvatarFile =
    AvatarFile(
        file,
        source.toAvatarSource()
    )

private fun ImageSource.toAvatarSource(): AvatarFile.Source =
    when (this) {
        ImageSource.GALLERY -> AvatarFile.Source.GALLERY
        ImageSource.CAMERA_IMAGE -> AvatarFile.Source.CAMERA
        ImageSource.CAMERA_VIDEO -> AvatarFile.Source.CAMERA
        ImageSource.DOCUMENTS -> AvatarFile.Source.UNKNOWN
        ImageSource.CHOOSER -> AvatarFile.Source.UNKNOWN
    }
