/*
 * Reads dimension and theme resources from a context, converts dp to pixels and maps integer codes
 * to truncation modes. Each "OrNull" variant wraps a plain lookup and turns any thrown exception,
 * such as a missing resource, into null, so callers can fall back without try blocks.
 */
package app.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue

object DimensionChecks {
    /**
     * Same lookup as getDimensionPixelSize below, with the arguments in the opposite order.
     */
    fun getPixelSize(resId: Int, context: Context): Int = context.resources.getDimensionPixelSize(resId)

    fun getDimension(context: Context, resId: Int): Float = context.resources.getDimension(resId)

    fun getDimensionPixelSize(context: Context, resId: Int): Int = context.resources.getDimensionPixelSize(resId)

    fun getDimensionResOrNull(context: Context, resId: Int): Float? = runCatching { getDimension(context, resId) }.getOrNull()

    fun getDimensionPixelSizeResOrNull(context: Context, resId: Int): Int? = runCatching { getDimensionPixelSize(context, resId) }.getOrNull()

    // Converts a dp value to pixels using the display metrics of the context
    fun getDimensionDpOrNull(dp: Int, context: Context): Int? = runCatching {
        // toInt truncates toward zero, so 3 dp at density 1.5 gives 4.5 and returns 4.
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
    }.getOrNull()

    fun getThemeAttrResOrNull(context: Context, attrRes: Int): Int? = try {
        // An attribute the theme doesn't set resolves to 0: no resource.
        resolveThemeAttribute(context, attrRes).takeIf { it != 0 }
    } catch (e: Exception) {
        null
    }

    fun isValidResId(resId: Int): Boolean = resId != -1

    fun resolveThemeAttribute(context: Context, attrRes: Int): Int {
        val tv = TypedValue()
        context.theme.resolveAttribute(attrRes, tv, true)
        // The boolean result of resolveAttribute is ignored, so an unresolved attribute leaves
        // resourceId at its initial 0.
        return tv.resourceId
    }

    fun truncateAtFromCode(code: Int): TextUtils.TruncateAt? = when (code) {
        1 -> TextUtils.TruncateAt.START
        2 -> TextUtils.TruncateAt.MIDDLE
        3 -> TextUtils.TruncateAt.END
        4 -> TextUtils.TruncateAt.MARQUEE
        else -> null
    }
}
