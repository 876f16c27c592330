/*
 * Fades a tooltip and its tap area in and out, and allows only a limited number of shows. Both
 * methods return false when the tooltip view is null or already in the requested state.
 */
package cl.lorviria.panicbuttonandroid.app.ui.sos

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

internal class TooltipAnimator @JvmOverloads constructor(
    private val tooltipView: View?,
    private val tooltipTapArea: View?,
    times: Int = 3,
    private val defaultDuration: Long = 250L
) {

    /**
     * Remaining show budget; with the default of 3, a fourth showTooltip returns false even after
     * dismissals.
     */
    private var timesToShow: Int = times

    private fun applyTransition(view: View) =
        YoYo.with(Techniques.FadeIn).duration(defaultDuration).playOn(view).also {
            view.isVisible = true
            tooltipTapArea?.isVisible = true
        }

    fun dismissTooltip(): Boolean = tooltipView?.let { view ->
        if (view.isGone) return false
        // The tap area is hidden right away, while the tooltip itself is marked gone only when the
        // fade-out ends.
        tooltipTapArea?.isVisible = false
        YoYo.with(Techniques.FadeOut).duration(defaultDuration).onEnd {
            view.isGone = true
        }.playOn(view)
        return true
    } ?: false

    @JvmOverloads
    fun showTooltip(delayMillis: Int? = null): Boolean = tooltipView?.let { view ->
        if (view.isVisible) return false
        if (timesToShow <= 0) return false
        // The budget is spent when the show is scheduled, so a delayed show counts even before it
        // appears.
        timesToShow--

        if (delayMillis != null) {
            view.postDelayed({ applyTransition(view) }, delayMillis.toLong())
        } else {
            applyTransition(view)
        }
        return true
    } ?: false
}
