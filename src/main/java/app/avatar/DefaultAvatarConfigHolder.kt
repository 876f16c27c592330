/*
 * Top-level default chooser config that fills the camera and gallery titles, icons and text color
 * from shared resource id holders.
 */
package app.avatar

import uiresources.ColorIds
import uiresources.DrawableIds
import uiresources.ErrorMessageIds

val config = ChooseAvatarConfig(
    ErrorMessageIds.avatarCameraTitle,
    DrawableIds.avatarCameraIcon,
    ErrorMessageIds.avatarGalleryTitle,
    DrawableIds.avatarGalleryIcon,
    ColorIds.avatarOptionText
)
