package app.transform

import android.graphics.Bitmap
import imagesize.Size2

/**
 * A transformation that converts an input [Bitmap] to an output [Bitmap].
 */
interface ImageTransformation {

    /** A string that uniquely identifies this transformation. */
    val cacheKey: String

    /**
     * size is the requested target; an implementation may ignore it, as the circle crop does.
     */
    suspend fun transform(input: Bitmap, size: Size2): Bitmap
}
