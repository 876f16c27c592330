/*
 * Describes a gradient with a required first color and an optional second color, and defaults to a
 * top-to-bottom rectangle.
 */
package app.color

import android.graphics.drawable.GradientDrawable

internal data class SFGradientConfig(
    val color1: String,
    val color2: String?,
    val orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM,
    val shape: Int = GradientDrawable.RECTANGLE
)
