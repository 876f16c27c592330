/*
 * Callback that HomeMapSwitcherView invokes with the newly checked section and its button id.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.ui

import androidx.annotation.IdRes

fun interface OnSwitcherSectionSelectedListener {
    fun onSectionSelected(section: HomeMapSwitcherSection, @IdRes buttonId: Int)
}
