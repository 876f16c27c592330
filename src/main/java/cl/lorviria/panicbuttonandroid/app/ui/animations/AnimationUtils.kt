package cl.lorviria.panicbuttonandroid.app.ui.animations

import android.view.View

/**
 * Short fades for views that appear and disappear on a screen.
 */
object AnimationUtils {

    private const val FADE_DURATION_MS = 300L

    /**
     * Makes the view visible and fades it in from transparent.
     */
    @JvmStatic
    fun fadeIn(view: View) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(FADE_DURATION_MS).setListener(null)
    }

    /**
     * Fades the view out and hides it (GONE) once the fade ends.
     */
    @JvmStatic
    fun fadeOut(view: View) {
        view.animate().alpha(0f).setDuration(FADE_DURATION_MS).withEndAction { view.visibility = View.GONE }
    }
}
