/*
 * Maps integer ids 0 through 14 to named presets, some with one color and some with two;
 * randomColorId picks an id and getColor resolves it to its preset.
 */
package app.color

import kotlin.random.Random

internal object ColorPalette {

    private val colorsById = mapOf(
        0 to ColorPreset("Pink", "#F97096"),
        1 to ColorPreset("Blue", "#5C87CE"),
        2 to ColorPreset("Green", "#60DF8E"),
        3 to ColorPreset("Yellow", "#F1C04B"),
        4 to ColorPreset("Red", "#FF7F75"),
        5 to ColorPreset("Purple", "#8E2DE2", "#4A00E0"),
        6 to ColorPreset("Aqua", "#02AAB0", "#00CDAC"),
        7 to ColorPreset("Energy", "#16A085", "#F4D03F"),
        8 to ColorPreset("Bold", "#FF6E7F", "#9733EE"),
        9 to ColorPreset("Candy", "#9796F0", "#FBC7D4"),
        10 to ColorPreset("Orange", "#F12711", "#F5AF19"),
        11 to ColorPreset("Water", "#2193B0", "#6DD5ED"),
        12 to ColorPreset("Sunset", "#FC5C7D", "#6A82FB"),
        13 to ColorPreset("Force", "#EC008C", "#FC6767"),
        14 to ColorPreset("Sweet", "#ACB6E5", "#86FDE8"),
    )

    fun getColor(id: Int): ColorPreset {
        // An unknown id throws IllegalStateException instead of returning null.
        return checkNotNull(colorsById[id]) { "Invalid color id: $id" }
    }

    fun randomColorId(): Int {
        // The ids run from 0 with no gaps, so any value in 0 until size finds an entry; for
        // example, a size of 15 yields 0 to 14.
        return Random.nextInt(colorsById.size)
    }

}
