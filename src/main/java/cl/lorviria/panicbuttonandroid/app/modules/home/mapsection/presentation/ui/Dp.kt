package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.ui

import android.content.Context

import app.ui.view.DimensionChecks

@JvmInline
value class Dp(
    val value: Int,
) {
    /**
     * Null when getDimensionDpOrNull yields no value, and the overload below substitutes a default.
     */
    fun px(context: Context): Int? {
        return DimensionChecks.getDimensionDpOrNull(value, context)
    }

    fun px(context: Context, default: Int): Int {
        return px(context) ?: default
    }
}
