/*
 * Coil transformation that copies the input bitmap unchanged and strokes a circle over it,
 * centered and sized to the shorter side. Equality, hash and cache key all derive from the same
 * two fields, so equal settings can share cached results.
 */
package cl.lorviria.shared.infrastructure.providers.media.coil

import coil.transform.Transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff

import androidx.core.graphics.createBitmap

import cl.lorviria.shared.infrastructure.providers.media.extensions.BitmapExtensions.safeConfig

import kotlin.math.min

import coil.size.Size

/**
 * Transformation that draws a circular border around an image.
 */
class CircleBorderTransformation(
    private val borderWidth: Float,
    private val borderColor: Int,
) : Transformation {
    /**
     * Width and color both enter the key, so a 4f-wide border gives a key with "-4.0," followed by
     * the color int, and differing borders never share a memory-cache entry.
     */
    override val cacheKey: String = "${CircleBorderTransformation::class.java.name}-$borderWidth,$borderColor"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint().apply {
            color = borderColor
            style = Paint.Style.STROKE
            strokeWidth = borderWidth
            isAntiAlias = true
        }

        val output = createBitmap(input.width, input.height, input.safeConfig)

        val canvas = Canvas(output)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.drawBitmap(input, 0f, 0f, null)

        val centerX = canvas.width / 2f
        val centerY = canvas.height / 2f
        // For a 200x100 input the center is (100, 50) and the radius 50, so a 4f border is stroked
        // at radius 48.
        val radius = min(canvas.width, canvas.height) / 2f

        // Inset by half the stroke so the whole border stays inside the bitmap
        canvas.drawCircle(centerX, centerY, radius - (borderWidth / 2), paint)

        return output
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CircleBorderTransformation &&
            borderWidth == other.borderWidth &&
            borderColor == other.borderColor
    }

    override fun hashCode(): Int {
        var result = borderWidth.hashCode()
        result = 31 * result + borderColor
        return result
    }
}
