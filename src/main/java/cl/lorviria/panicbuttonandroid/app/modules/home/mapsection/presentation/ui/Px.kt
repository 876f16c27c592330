/*
 * Wraps a pixel amount as a float, read either directly or from a dimension resource, with a
 * fallback when the resource lookup gives null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.ui

import android.content.Context
import androidx.annotation.DimenRes
import app.ui.view.DimensionChecks

@JvmInline
value class Px(val value: Float) {

    /**
     * Uses default when DimensionChecks.getDimensionResOrNull returns null.
     */
    constructor(context: Context, @DimenRes resId: Int, default: Float = 0f) :
        this(DimensionChecks.getDimensionResOrNull(context, resId) ?: default)

    /**
     * Float to Int conversion truncates toward zero, so 12.7 becomes 12.
     */
    fun toIntOrDefault(default: Int): Int = runCatching { value.toInt() }.getOrDefault(default)
}
