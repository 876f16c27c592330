/*
 * Builds a GradientDrawable from an SFGradientConfig by parsing its color strings and applying its
 * orientation and shape.
 */
package app.color

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

internal class GradientDrawableFactory {

    fun createDrawable(config: SFGradientConfig): GradientDrawable {

        val colors = intArrayOf()
            .plus(Color.parseColor(config.color1))
            .run {
                // Without a second color the first color is added again, so the array always holds
                // exactly two colors and gives a solid fill when color2 is null.
                config.color2?.let { nonNullColor2 ->
                    plus(Color.parseColor(nonNullColor2))
                } ?: plus(Color.parseColor(config.color1))
            }

        val drawable = GradientDrawable(config.orientation, colors)
        drawable.shape = config.shape
        return drawable
    }
}
