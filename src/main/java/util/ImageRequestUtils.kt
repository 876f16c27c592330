package util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import xf.h_2
import yf.d_2
import yf.e_2
import yf.l_2
import zf.b_2

/**
 * Returns true if this request allows using a size smaller than the viewport for fit or crop or other
 * image scaling.
 */
internal fun h_2.allowInexactSize(): Boolean {
    return when (H()) {
        e_2.EXACT -> false
        e_2.INEXACT -> true
        // AUTOMATIC is inexact only under the conditions below; the second needs both to be the
        // very same ImageView instance.
        e_2.AUTOMATIC -> {
            (q().m() == null && K() is d_2) ||
                    (M() is b_2 &&
                            K() is l_2 &&
                            (M() as b_2).a() is ImageView &&
                            (M() as b_2).a() === (K() as l_2).a())
        }
    }
}

private val DEFAULT_REQUEST_OPTIONS = xf.b_2()

/**
 * Returns the default request options.
 */
fun getDefaultRequestOptions(): xf.b_2 = DEFAULT_REQUEST_OPTIONS

internal fun h_2.resolveDrawable(
    value: Drawable?,
    resId: Int?,
    placeHolder: Drawable?,
): Drawable? {
    return when {
        value != null -> value
        resId != null -> {
            // A resId of 0 means no drawable: null is returned and placeHolder is not used.
            if (resId != 0) l().getDrawableOrThrow(resId) else null
        }

        else -> placeHolder
    }
}
