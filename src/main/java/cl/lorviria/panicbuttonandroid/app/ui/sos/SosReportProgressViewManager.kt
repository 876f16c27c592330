/*
 * Keeps at most one progress overlay in a container. The overlay is created on the first show and
 * reused with new text on later shows. The activity and container come from lambdas, so they are
 * looked up again on every call. show returns null on any failure, and dismiss clears the cached
 * overlay only after it has been removed.
 */
package cl.lorviria.panicbuttonandroid.app.ui.sos

import android.app.Activity
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import progressview.ProgressOverlayView

internal class SosReportProgressViewManager(
    private val hostActivity: () -> Activity,
    private val containerView: () -> ViewGroup
) {

    private var progressView: ProgressOverlayView? = null

    private fun showInternal(@StringRes textResId: Int): ProgressOverlayView {
        val activity = hostActivity()
        val container = containerView()

        // When an overlay already exists, it is shown again with the new text rather than a second
        // one being added.
        if (progressView != null) {
            progressView?.isVisible = true
            progressView?.withText(activity.getString(textResId))
            return progressView!!
        }

        val progressView = ProgressOverlayView(activity, true)
        progressView.showInActivity(activity, container)
        progressView.withText(activity.getString(textResId))
        this.progressView = progressView
        return progressView
    }

    /**
     * Returns false when nothing is cached or when removeView throws; in the failing case the
     * overlay stays cached.
     */
    fun dismiss(): Boolean = progressView?.let { overlayView ->
        runCatching { containerView().removeView(overlayView) }.onSuccess {
            progressView = null
            return true
        }
        return false
    } ?: false

    fun show(@StringRes textResId: Int): ProgressOverlayView? =
        runCatching { showInternal(textResId) }.getOrNull()
}
