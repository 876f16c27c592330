package app.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import androidx.core.graphics.createBitmap
import imagedecode.DimensionCalculator
import util.safeConfig
import kotlin.math.roundToInt
import imagesize.Dimension
import imagesize.Scale
import imagesize.Size2
import imagesize.SizeResolvers

/**
 * An [ImageTransformation] that crops the input image into a rounded rect shape.
 *
 * @param topLeftRadius The size of the top-left corner.
 * @param topRightRadius The size of the top-right corner.
 * @param bottomLeftRadius The size of the bottom-left corner.
 * @param bottomRightRadius The size of the bottom-right corner.
 */
class RoundedCornersTransformation(
    private val topLeftRadius: Float = 0f,
    private val topRightRadius: Float = 0f,
    private val bottomLeftRadius: Float = 0f,
    private val bottomRightRadius: Float = 0f,
) : ImageTransformation {

    init {
        // Negative radii are rejected at construction, so transform never sees them.
        require(topLeftRadius >= 0 && topRightRadius >= 0 &&
            bottomLeftRadius >= 0 && bottomRightRadius >= 0
        ) {
            "All radii must be >= 0."
        }
    }

    /**
     * @param radius the size of all four corners.
     */
    constructor(radius: Float) : this(radius, radius, radius, radius)

    /**
     * All four radii are in the key, so differently rounded results are cached apart; equals and
     * hashCode use the same four values.
     */
    override val cacheKey: String =
        "${RoundedCornersTransformation::class.java.name}" +
            "-$topLeftRadius,$topRightRadius,$bottomLeftRadius,$bottomRightRadius"

    private fun calculateOutputSize(input: Bitmap, size: Size2): Pair<Int, Int> {
        // If the size is the original size, return the size of the input.
        if (SizeResolvers.isOriginal(size)) {
            return Pair(input.width, input.height)
        }

        // If both dimensions are specified, return the exact size requested.
        val width = size.width
        val height = size.height
        if (width is Dimension.Pixels && height is Dimension.Pixels) {
            // Both sides are given in pixels, so the exact size is used even if the aspect ratio
            // differs. transform then fills and crops.
            return width.px to height.px
        }

        // If only one dimension is specified calculate the other to keep the aspect ratio.
        val srcWidth = input.width
        val srcHeight = input.height

        // A side without a pixel bound is passed as Int.MIN_VALUE.
        val dstWidth = (size.maxWidth as? Dimension.Pixels)?.px ?: Int.MIN_VALUE
        val dstHeight = (size.maxHeight as? Dimension.Pixels)?.px ?: Int.MIN_VALUE

        val scale = DimensionCalculator.calculateScale(srcWidth, srcHeight, dstWidth, dstHeight, Scale.FILL)
        // The same scale is applied to both sides, so the input aspect ratio is kept.
        return (input.width * scale).roundToInt() to (input.height * scale).roundToInt()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RoundedCornersTransformation &&
            topLeftRadius == other.topLeftRadius &&
            topRightRadius == other.topRightRadius &&
            bottomLeftRadius == other.bottomLeftRadius &&
            bottomRightRadius == other.bottomRightRadius
    }

    override fun hashCode(): Int {
        var result = topLeftRadius.hashCode()
        result = 31 * result + topRightRadius.hashCode()
        result = 31 * result + bottomLeftRadius.hashCode()
        result = 31 * result + bottomRightRadius.hashCode()
        return result
    }

    override suspend fun transform(input: Bitmap, size: Size2): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val (outWidth, outHeight) = calculateOutputSize(input, size)
        val output = createBitmap(outWidth, outHeight, input.safeConfig)
        val canvas = Canvas(output)
        // Clears to transparent so the area outside the rounded path stays transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // Calculate a matrix that maps from the input bitmap to the output bitmap.
        val matrix = Matrix()
        val scale = DimensionCalculator.calculateScale(
            input.width,
            input.height,
            outWidth,
            outHeight,
            Scale.FILL,
        ).toFloat()
        // Centers the scaled image: with scale 1, a 200x100 input in a 100x100 output is shifted
        // by (-50, 0).
        matrix.setTranslate(
            (outWidth - input.width * scale) / 2,
            (outHeight - input.height * scale) / 2,
        )
        // preScale runs before the translation, so the offsets above are in output pixels.
        matrix.preScale(scale, scale)

        // CLAMP repeats edge pixels wherever the scaled image does not cover the output.
        paint.shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply { setLocalMatrix(matrix) }

        // Path expects x/y pairs clockwise from top-left, so bottom-right comes before
        // bottom-left.
        val radii = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius,
        )
        // The rounded rect spans the whole output bitmap.
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val path = Path().apply { addRoundRect(rect, radii, Path.Direction.CW) }
        canvas.drawPath(path, paint)

        return output
    }
}
