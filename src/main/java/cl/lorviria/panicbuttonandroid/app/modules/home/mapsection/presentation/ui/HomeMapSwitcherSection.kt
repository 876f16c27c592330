/*
 * Lists the two switcher sections and ties each button's view id to its tint colour and position
 * index. The lookups by index or by view id return null for unknown values.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.ui

import androidx.annotation.ColorRes
import androidx.annotation.IdRes

import cl.lorviria.panicbuttonandroid.app.R

enum class HomeMapSwitcherSection(
    val viewId: Int,
    @ColorRes val tintColorId: Int,
    val index: Int
) {
    Reports(
        viewId = R.id.buttonReports,
        tintColorId = R.color.colorPrimary,
        index = 0
    ),
    Market(
        viewId = R.id.buttonMarket,
        tintColorId = R.color.green600,
        index = 1
    );

    fun getOtherValues(): List<HomeMapSwitcherSection> {
        // Gives the sections other than this one in declaration order, so with two entries it
        // returns exactly one.
        return values().toMutableList().filter { it != this }
    }

    companion object {
        fun fromIndex(index: Int): HomeMapSwitcherSection? {
            return values().find { it.index == index }
        }

        fun fromViewId(@IdRes viewId: Int): HomeMapSwitcherSection? {
            return when (viewId) {
                Reports.viewId -> Reports
                Market.viewId -> Market
                else -> null
            }
        }
    }
}
