/*
 * Holds the string, icon and text color resource ids for the camera and gallery options of the
 * avatar chooser.
 */
package app.avatar

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ChooseAvatarConfig(
    @StringRes val cameraTitleResId: Int,
    @DrawableRes val cameraIconResId: Int,
    @StringRes val galleryTitleResId: Int,
    @DrawableRes val galleryIconResId: Int,
    @ColorRes val textColorResId: Int
)
