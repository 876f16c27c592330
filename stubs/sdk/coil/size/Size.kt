// Stand-in for coil 2.x (coil.size: Size, Dimension, Scale, isOriginal), as in coil 2.x.
package coil.size

enum class Scale { FILL, FIT }

sealed class Dimension {
    data class Pixels(val px: Int) : Dimension() {
        init { require(px > 0) { "px must be > 0." } }
    }

    object Undefined : Dimension()
}

data class Size(val width: Dimension, val height: Dimension) {
    companion object {
        @JvmField
        val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
    }
}

val Size.isOriginal: Boolean
    get() = this == Size.ORIGINAL
