/*
 * Links each ripple style to the theme attribute that setRippleBackground resolves.
 */
package app.ui.extensions

import androidx.annotation.AttrRes

enum class RippleBackgroundType(
    @AttrRes internal val attrResId: Int,
) {
    DEFAULT(android.R.attr.selectableItemBackground),
    BORDERLESS(android.R.attr.selectableItemBackgroundBorderless),
}
