/*
 * Builds a full-size overlay with an indeterminate spinner centered in it and a caption just
 * below. The constructor does all of the setup at once. It creates both child views, gives the
 * overlay and the children generated ids, and attaches the children with constraint params. It
 * then paints the background and finally applies the initial visibility, which is hidden unless
 * visible is true. Callers may set the caption with withText and then add the overlay to a
 * container, either directly or through an activity's UI thread.
 */
package progressview

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import app.ui.extensions.AppStyles
import app.ui.extensions.BadgeConstants
import app.ui.extensions.MenuIcons
import app.ui.view.DimensionChecks

class ProgressOverlayView(
    context: Context,
    visible: Boolean = false
) :
    ConstraintLayout(context) {
    /**
     * Both are assigned in createViews during init, so they are set before any public method can
     * run.
     */
    private lateinit var progressView: ProgressBar
    private lateinit var textView: TextView

    init {
        setUp()
        visibility = if (visible) VISIBLE else GONE
    }

    private fun createViews(context: Context): ProgressOverlayView {
        progressView = ProgressBar(context)
        textView = TextView(context)
        return this
    }

    private fun assignViewIds() {
        id = View.generateViewId()
        progressView.id = View.generateViewId()
        textView.id = View.generateViewId()
    }

    private fun setUp() {
        createViews(context)
        // Ids must exist before configureTextLayout runs, because its constraints refer to
        // progressView.id and ConstraintLayout resolves constraints by id.
        assignViewIds()
        addChildViews()
        setDefaultBackground(context)
    }

    private fun addChildViews() {
        // The overlay keeps these params, and addView in attachTo reuses a child's existing
        // params, so the overlay asks to fill its container.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        configureProgressLayout()
        configureTextLayout()

        addView(progressView)
        addView(textView)

        // Lets the children draw past this view's bounds and padding instead of being clipped.
        clipChildren = false
        clipToPadding = false
    }

    private fun setDefaultBackground(context: Context) {
        setBackgroundColor(ContextCompat.getColor(context, BadgeConstants.backgroundColor))
    }

    private fun configureProgressLayout() {
        progressView.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        }
        // Indeterminate mode animates on its own, since no progress value is ever set.
        progressView.isIndeterminate = true
        progressView.indeterminateTintList = ContextCompat.getColorStateList(progressView.context,
            BadgeConstants.tintColor
        )
    }

    private fun configureTextLayout() {
        // Text sits below the spinner, horizontally centered on it
        textView.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = progressView.id
            endToEnd = progressView.id
            topToBottom = progressView.id
        }
        DimensionChecks.getPixelSize(
            MenuIcons.padding,
            textView.context
        ).let {
            // Applies the same pixel padding to all four sides of the caption.
            textView.setPadding(it, it, it, it)
        }
        TextViewCompat.setTextAppearance(textView, AppStyles.autoSizeType)
        textView.setTextColor(
            ContextCompat.getColor(
                textView.context,
                BadgeConstants.tintColor
            )
        )
    }

    fun withText(value: String): ProgressOverlayView {
        textView.text = value
        return this
    }

    /**
     * Returns null and shows nothing when the fragment has no activity. runOnUiThread runs the
     * block at once when already on the UI thread and posts it otherwise.
     */
    fun showInFragment(fragment: Fragment, layout: ViewGroup): Unit? =
        fragment.activity?.runOnUiThread {
            attachTo(layout)
        }

    fun showInActivity(activity: Activity, layout: ViewGroup) {
        activity.runOnUiThread {
            attachTo(layout)
        }
    }

    /**
     * Unlike the show methods, this does not switch threads. Calling it again, or while the
     * overlay already sits in another container, makes addView throw because the view already has
     * a parent.
     */
    fun attachTo(layout: ViewGroup) {
        layout.addView(this)
    }

    companion object
}
