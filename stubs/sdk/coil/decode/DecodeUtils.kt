// Stand-in for coil 2.x (coil.decode.DecodeUtils.computeSizeMultiplier), as in coil 2.x: the factor that
// makes src fill (or fit) dst; an unset side (Int.MIN_VALUE) follows the other.
package coil.decode

import coil.size.Scale

object DecodeUtils {
    @JvmStatic
    fun computeSizeMultiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Double {
        val widthPercent = if (dstWidth == Int.MIN_VALUE) Double.NaN else dstWidth / srcWidth.toDouble()
        val heightPercent = if (dstHeight == Int.MIN_VALUE) Double.NaN else dstHeight / srcHeight.toDouble()
        return when {
            widthPercent.isNaN() && heightPercent.isNaN() -> 1.0
            widthPercent.isNaN() -> heightPercent
            heightPercent.isNaN() -> widthPercent
            else -> when (scale) {
                Scale.FILL -> maxOf(widthPercent, heightPercent)
                Scale.FIT -> minOf(widthPercent, heightPercent)
            }
        }
    }
}
