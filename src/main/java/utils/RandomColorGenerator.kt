package utils

import app.color.ColorPalette

/**
 * Draws a color id from the app's palette; used for a group that has no stored cover color.
 */
class RandomColorGenerator {
    operator fun invoke(): Int = ColorPalette.randomColorId()
}
