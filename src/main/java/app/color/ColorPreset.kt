/*
 * Holds a preset's name, its start color and an optional end color, all as strings.
 */
package app.color

internal open class ColorPreset(
    private val name: String,
    val startColor: String,
    val endColor: String? = null
)
