package utils

import app.color.ColorPalette

/**
 * Draws the cover color id of a group that has none stored yet: one of the ids of [ColorPalette].
 */
class RandomColorGenerator {
    operator fun invoke(): Int = ColorPalette.randomColorId()
}
