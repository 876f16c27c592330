package util

import android.app.Activity

/**
 * Reads the heights of the system bars of an activity's window, which callers subtract from the
 * window height to tell whether the soft keyboard is open. A bar the platform doesn't declare
 * measures 0.
 */
class KeyboardMeasurer<T : Activity>(private val activity: T) {

    fun getStatusBarHeight(): Int = systemDimension("status_bar_height")

    fun getNavigationBarHeight(): Int = systemDimension("navigation_bar_height")

    private fun systemDimension(name: String): Int {
        val resources = activity.resources
        val id = resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
