/*
 * Coil ImageRequest helpers: deciding whether a request may load at an inexact size, sharing one
 * DefaultRequestOptions instance, and picking a drawable from a direct value, a resource ID or a
 * placeholder.
 */
package util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.request.DefaultRequestOptions
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.ViewSizeResolver
import coil.target.ImageViewTarget
import coil.target.ViewTarget

/**
 * Returns true if this request allows using a size smaller than the viewport for fit or crop or other
 * image scaling.
 */
internal fun ImageRequest.allowInexactSize(): Boolean {
    return when (precision) {
        Precision.EXACT -> false
        Precision.INEXACT -> true
        // AUTOMATIC allows an inexact size when no size resolver was set and the target is not a
        // view. It also allows one when an ImageViewTarget is sized by a ViewSizeResolver of that
        // same view.
        Precision.AUTOMATIC -> {
            (defined.sizeResolver == null && target !is ViewTarget<*>) ||
                    (target is ImageViewTarget &&
                            sizeResolver is ViewSizeResolver<*> &&
                            (target as ImageViewTarget).view is ImageView &&
                            (target as ImageViewTarget).view === (sizeResolver as ViewSizeResolver<*>).view)
        }
    }
}

private val DEFAULT_REQUEST_OPTIONS = DefaultRequestOptions()

/**
 * Returns the default request options.
 */
fun getDefaultRequestOptions(): DefaultRequestOptions = DEFAULT_REQUEST_OPTIONS

internal fun ImageRequest.resolveDrawable(
    value: Drawable?,
    resId: Int?,
    placeHolder: Drawable?,
): Drawable? {
    return when {
        value != null -> value
        resId != null -> {
            // A resId of 0 yields null, not the placeholder, because this branch is chosen
            // whenever resId is non-null.
            if (resId != 0) context.getDrawableOrThrow(resId) else null
        }

        else -> placeHolder
    }
}
