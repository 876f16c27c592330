/*
 * Crops a bitmap to a circle whose diameter is the shorter side, centred on the input. A circle is
 * drawn first, then the input is drawn with SRC_IN so only pixels inside the circle survive.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.graphics.createBitmap
import imagesize.Size2
import kotlin.math.min
import util.safeConfig

/**
 * An [ImageTransformation] that crops an image into a circle shape.
 */
class CircleCropTransformation : ImageTransformation {

    override val cacheKey: String = CircleCropTransformation::class.java.name

    /**
     * Instances hold no state, so all of them compare equal and share one class-based hash and
     * cache key.
     */
    override fun equals(other: Any?) = other is CircleCropTransformation

    override fun hashCode(): Int = javaClass.hashCode()

    override suspend fun transform(input: Bitmap, size: Size2): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val size = min(input.width, input.height)
        val r = size / 2f

        val output = createBitmap(size, size, input.safeConfig)
        val canvas = Canvas(output)
        canvas.drawCircle(r, r, r, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // Offsets centre the input: for a 200x100 input, size is 100 and r is 50, so it is drawn
        // at (-50, 0), trimming 50 px from each side.
        canvas.drawBitmap(input, r - input.width / 2f, r - input.height / 2f, paint)

        return output
    }
}
