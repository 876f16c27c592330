/*
 * Content opacity: fromFlag(true) gives SOON at 0.6, and false gives DEFAULT at 1.
 */
package rentador

enum class ContentAlpha(val alpha: Float) {
    DEFAULT(1f),
    SOON(0.6f);

    companion object Factory {

        fun fromFlag(flag: Boolean): ContentAlpha {
            return if (flag) SOON else DEFAULT
        }
    }
}
