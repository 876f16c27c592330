/*
 * Drives the report detail screen's collapsing app bar, toolbar styling and comment list
 * scrolling. Properties look up their views first, then the init block turns app-bar dragging on
 * or off according to whether the comment list overflows, and installs the comment input focus
 * handler. setupToolbar registers an offset listener that keeps the shared appBarShowing flag
 * current, restyles the toolbar and menu items when the bar reaches or leaves the fully collapsed
 * position, and runs any scroll request left by scrollToLastComment. showHeaderWithMedia and
 * showHeaderWithoutMedia pick one of two header styles.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation

import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.utils.FloatingActionImageView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout
import app.util.Logger2

/**
 * All view properties are resolved with findViewById during construction, so the activity's layout
 * must already be set before this is created.
 */
class ReportDetailScrollController(val activity: ReportDetailActivity) {
    private val appBarLayout: AppBarLayout = activity.findViewById(R.id.appBarLayout)
    private val commentsView: RecyclerView = activity.findViewById(R.id.recycler_view_comments)
    private val commentInput: EditText = activity.findViewById(R.id.edit_text_comment)
    private val toolbar: Toolbar = activity.findViewById(R.id.toolbar)
    private val collapsingToolbarLayout: SubtitleCollapsingToolbarLayout = activity.findViewById(R.id.collapsing_toolbar)
    private val toolbarTitle: TextView = activity.findViewById(R.id.toolbar_title)
    private val viewPagerContainer: RelativeLayout = activity.findViewById(R.id.viewPagerContainer)
    private val fab: FloatingActionImageView = activity.findViewById(R.id.fab)

    /**
     * Kept so setupToolbar can remove the previous listener before adding a new one, which stops
     * listeners from piling up when it is called more than once.
     */
    private var onOffsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    /**
     * Set to true when the offset listener sees the bar fully collapsed, and to false on the first
     * offset change away from that position.
     */
    private var appBarShowing = true
    /**
     * Pending request set by scrollToLastComment; the offset listener clears it and scrolls the
     * list.
     */
    private var scrollToLastComment = false
    private var focusOnInput = false

    companion object {
        val TAG: String = ReportDetailScrollController::class.java.simpleName
    }

    /**
     * Kotlin runs the property initializers above before this block, so the views used here are
     * already resolved.
     */
    init {
        checkScroll()
        checkCommentInputFocus()
    }

    private fun checkCommentInputFocus() {
        commentInput.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            Logger2.log(TAG, "hasFocus: $hasFocus")
            // Gaining focus lets the input grow to six lines and moves the cursor to the end.
            // Losing focus changes nothing, so the multi-line setting stays.
            if (hasFocus) {
                commentInput.isSingleLine = false
                commentInput.maxLines = 6
                setInputCommentSelectorPosition(commentInput.text.length)
                activity.setupViewsForCommentInputFocus()
            }
        }
    }

    /**
     * The callback simply returns canDrag, so true allows dragging and false blocks it. When the
     * app bar has no behavior, a default one is created so there is always something to attach the
     * callback to. Each call replaces the previous callback.
     */
    private fun disableScroll(canDrag: Boolean) {
        val layoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        var behavior = layoutParams.behavior as AppBarLayout.Behavior?
        if (behavior == null) {
            layoutParams.behavior = AppBarLayout.Behavior()
            behavior = layoutParams.behavior as AppBarLayout.Behavior?
        }
        behavior!!.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return canDrag
            }
        })
    }

    /**
     * Safe calls skip menu items that are still null.
     */
    private fun removeBackgroundMoreItem() {
        activity.itemMore?.background = ContextCompat.getDrawable(activity, R.drawable.circle_black_transparent_no_color_layer)
        activity.itemShare?.background = ContextCompat.getDrawable(activity, R.drawable.circle_black_transparent_no_color_layer)
    }

    private fun scrollComments() {
        // Position of the last comment row in the list
        val scrollPosition: Int = activity.commentUiModels.size + 2 - 1
        commentsView.smoothScrollToPosition(scrollPosition)
    }

    /**
     * Only the title view changes; the toolbar itself stays visible.
     */
    private fun showToolbar(visibility: Int) {
        toolbarTitle.visibility = visibility
    }

    fun checkScroll() {
        // Dragging is allowed only when the content is taller than the list. For example, a scroll
        // range of 1200 with a height of 800 allows dragging, and 600 with 800 blocks it.
        disableScroll(commentsView.computeVerticalScrollRange() > commentsView.height)
    }

    fun scrollToLastComment(focusOnInput: Boolean) {
        Logger2.log(TAG, "scrollToLastComment, focusOnInput: $focusOnInput")
        scrollToLastComment = true
        this.focusOnInput = focusOnInput
        // The bar animates only when it is not already collapsed; otherwise it is set without
        // animation. The list scroll itself runs later, in the offset listener.
        if (!appBarShowing) {
            appBarLayout.setExpanded(false, true)
        } else {
            appBarLayout.setExpanded(false, false)
        }
    }

    fun setInputCommentSelectorPosition(position: Int) {
        // Empty text is skipped; the position must lie between 0 and the text length.
        if (commentInput.text.toString().isNotEmpty()) {
            commentInput.setSelection(position)
        }
    }

    fun setupToolbar() {
        activity.setSupportActionBar(toolbar)
        if (activity.supportActionBar != null) {
            activity.supportActionBar!!.setTitle("")
            activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        if (onOffsetChangedListener != null) {
            appBarLayout.removeOnOffsetChangedListener(onOffsetChangedListener!!)
        }

        onOffsetChangedListener = object : AppBarLayout.OnOffsetChangedListener {
            // Read on the first callback and then cached, so later changes to totalScrollRange are
            // not picked up.
            var scrollRange: Int = -1
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // The offset is 0 when the bar is fully expanded and minus the total range when it
                // is fully collapsed. With a range of 300, an offset of -300 gives 0 and takes
                // this branch.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setSubtitle("")
                    appBarShowing = true

                    toolbar.getChildAt(1).setBackgroundResource(R.drawable.circle_black_transparent_no_color_layer)
                    removeBackgroundMoreItem()
                } else if (appBarShowing) {
                    showToolbar(View.GONE)
                    collapsingToolbarLayout.setSubtitle(activity.toolbarSubtitle)
                    activity.itemMore?.background = ContextCompat.getDrawable(activity, R.drawable.circle_black_transparent_layer)
                    activity.itemShare?.background = ContextCompat.getDrawable(activity, R.drawable.circle_black_transparent_layer)
                    toolbar.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
                    toolbar.getChildAt(1).setBackgroundResource(R.drawable.circle_black_transparent_layer)
                    appBarShowing = false
                }

                // Any offset change after a request uses it up, so the list scrolls once the bar
                // starts moving.
                if (scrollToLastComment) {
                    scrollToLastComment = false
                    scrollComments()
                }
            }
        }
        appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener)
    }

    fun showHeaderWithMedia() {
        setupToolbar()
        // INVISIBLE hides the title but keeps its space in the layout, unlike the GONE set by the
        // offset listener.
        showToolbar(View.INVISIBLE)
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
        toolbar.getChildAt(1).setBackgroundResource(R.drawable.circle_black_transparent_layer)
        viewPagerContainer.visibility = View.VISIBLE
        fab.visibility = View.VISIBLE
    }

    /**
     * Unlike showHeaderWithMedia, this does not call setupToolbar and leaves the fab's visibility
     * as it is.
     */
    fun showHeaderWithoutMedia() {
        removeBackgroundMoreItem()
        toolbarTitle.text = activity.toolbarTitle
        showToolbar(View.VISIBLE)
        toolbar.setBackgroundColor(activity.reportToolbarColor)
        toolbar.getChildAt(1).setBackgroundResource(android.R.color.transparent)
        viewPagerContainer.visibility = View.GONE
    }
}
