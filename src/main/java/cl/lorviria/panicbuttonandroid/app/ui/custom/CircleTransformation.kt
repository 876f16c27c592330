/*
 * Picasso transformation that redraws a bitmap as a rounded rectangle inset by margin on every
 * side, painting through a shader that samples the source, so pixels outside the shape stay
 * transparent in the new bitmap.
 */
package cl.lorviria.panicbuttonandroid.app.ui.custom

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.squareup.picasso.Transformation as ImageTransformation

class CircleTransformation(val radius: Int, val margin: Float) : ImageTransformation {

    val key = "round(radius=$radius, margin=$margin)"

    override fun key(): String {
        return key
    }

    /**
     * The source must be non-null, and it is recycled here, so callers must not touch it after
     * this returns.
     */
    override fun transform(bitmap: Bitmap?): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(bitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val rect = RectF(margin, margin, bitmap.width - margin, bitmap.height - margin)
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        bitmap.recycle()
        return output
    }
}
