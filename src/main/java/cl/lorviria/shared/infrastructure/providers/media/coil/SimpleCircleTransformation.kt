/*
 * Crops a bitmap into a circle for Coil: transform sizes the output with calculateOutputSize,
 * scales the input to cover it, centres it and paints it through a circle, leaving the rest
 * transparent. Having no state, all instances share one cache key and compare equal.
 */
package cl.lorviria.shared.infrastructure.providers.media.coil

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Shader

import cl.lorviria.shared.infrastructure.providers.media.extensions.BitmapExtensions

import coil.decode.DecodeUtils
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.size.isOriginal
import coil.transform.Transformation

import kotlin.math.min
import kotlin.math.roundToInt

class SimpleCircleTransformation() : Transformation {

    override val cacheKey: String = javaClass.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val (outWidth, outHeight) = calculateOutputSize(input, size)
        val config = with(BitmapExtensions) { input.safeConfig }
        val output = Bitmap.createBitmap(outWidth, outHeight, config)
        val canvas = Canvas(output)
        // Clearing first keeps the area outside the circle transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // Draw the input image into the output image.
        val scale = DecodeUtils.computeSizeMultiplier(
            input.width,
            input.height,
            outWidth,
            outHeight,
            Scale.FILL
        ).toFloat()
        // FILL takes the larger ratio so the image covers the output, and half the overflow is
        // shifted off each side. Example: 200x100 into 100x100 gives scale 1.0 and an x shift of
        // (100 - 200) / 2 = -50.
        val translateWidth = (outWidth - scale * input.width) / 2
        val translateHeight = (outHeight - scale * input.height) / 2
        val matrix = Matrix().apply {
            setTranslate(translateWidth, translateHeight)
            preScale(scale, scale)
        }
        paint.shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            .apply { setLocalMatrix(matrix) }

        // The smaller side bounds the circle, since fixed pixel sizes may be non-square.
        val radius = min(canvas.width, canvas.height) / 2f
        canvas.drawCircle(canvas.width / 2f, canvas.height / 2f, radius, paint)

        return output
    }

    private fun calculateOutputSize(input: Bitmap, size: Size): Pair<Int, Int> {
        // Resolve the correct output size.
        if (size.isOriginal) return input.width to input.height
        val width = size.width
        val height = size.height
        if (width is Dimension.Pixels && height is Dimension.Pixels) return width.px to height.px

        // Calculate the output size maintaining the aspect ratio.
        val multiplier = DecodeUtils.computeSizeMultiplier(
            input.width,
            input.height,
            (width as? Dimension.Pixels)?.px ?: Int.MIN_VALUE,
            (height as? Dimension.Pixels)?.px ?: Int.MIN_VALUE,
            Scale.FILL,
        )
        val outWidth = (multiplier * input.width).roundToInt()
        val outHeight = (multiplier * input.height).roundToInt()

        return outWidth to outHeight
    }

    override fun equals(other: Any?): Boolean = other is SimpleCircleTransformation
    override fun hashCode(): Int = SimpleCircleTransformation::class.java.hashCode()
}
