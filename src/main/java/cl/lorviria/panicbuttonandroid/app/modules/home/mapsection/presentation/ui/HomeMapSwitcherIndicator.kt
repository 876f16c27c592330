/*
 * Draws a thin coloured bar inside a ConstraintLayout and moves it under one of two switcher
 * buttons by rewriting its constraints. A caller passes the tapped button to applyConstraintTo,
 * which maps the button's id to a section and takes that section's lazily built ConstraintSet. It
 * reconnects the bar's left, right and bottom edges to the button and applies the set to the
 * parent. If the parent is not a ConstraintLayout, the bar stays where it is and a warning is
 * logged.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import cl.lorviria.panicbuttonandroid.app.R

import com.google.android.material.button.MaterialButton

import timber.log.Timber

class HomeMapSwitcherIndicator constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
) {

    companion object {
        private const val TAG = "SwitcherIndicator"

        private val defaultHeight = Dp(2)
        private val defaultStartPadding = Dp(12)
        private val defaultEndPadding = Dp(1)
    }

    /**
     * Bottom margin taken from a Material button inset resource and turned into an int with
     * toIntOrDefault(0) when connecting.
     */
    private val defaultBottomPadding =
        Px(context, R.dimen.mtrl_btn_inset)

    private val viewId: Int
        get() = id

    /**
     * Null while the view is detached or when its parent is another layout type, and every
     * constraint path checks for that.
     */
    private val parentLayout: ConstraintLayout?
        get() = (parent as? ConstraintLayout)

    /**
     * Evaluated on first access only, so if the parent is missing at that moment, null is cached
     * and the Reports position can never be applied later.
     */
    private val startConstraintSet: ConstraintSet? by lazy {
        val constraintSet = ConstraintSet()
        val parentLayout = parentLayout
        if (parentLayout != null) {
            connectViewTo(
                parentLayout,
                HomeMapSwitcherSection.Reports, constraintSet, false
            )
            constraintSet
        } else {
            null
        }
    }

    private val endConstraintSet: ConstraintSet? by lazy {
        val constraintSet = ConstraintSet()
        val parentLayout = parentLayout
        if (parentLayout != null) {
            connectViewTo(
                parentLayout,
                HomeMapSwitcherSection.Market, constraintSet, false
            )
            constraintSet
        } else {
            null
        }
    }

    init {
        // ConstraintSet keys its connections by view id, so the bar needs its own generated id
        // before any connect call.
        id = generateViewId()
        // Falls back to 4 (2 times 2) when the dp value cannot be resolved, and a width of 0 lets
        // the left and right constraints set the width.
        val adjustedHeight = defaultHeight.px(context, defaultHeight.value * 2)
        layoutParams = ViewGroup.LayoutParams(
            0, adjustedHeight
        )
        setBackgroundColorById(R.color.colorPrimary)
        elevation = Px(context, R.dimen.home_map_switcher_view_elevation).value
    }

    private fun connectViewTo(
        parentLayout: ConstraintLayout,
        section: HomeMapSwitcherSection, constraintSet: ConstraintSet,
        clearPrevious: Boolean
    ) {
        val viewId = viewId
        val targetId = section.viewId
        // The margins are mirrored: Reports gets 12dp on the left and 1dp on the right, and Market
        // the reverse. An unresolved dp becomes 0.
        val startPadding = when (section) {
            HomeMapSwitcherSection.Reports -> defaultStartPadding
            HomeMapSwitcherSection.Market -> defaultEndPadding
        }
        val endPadding = when (section) {
            HomeMapSwitcherSection.Reports -> defaultEndPadding
            HomeMapSwitcherSection.Market -> defaultStartPadding
        }
        if (clearPrevious) {
            constraintSet.clear(viewId)
        }
        // Cloning copies the parent's current constraints, so the other children keep their layout
        // when this set is applied.
        constraintSet.clone(parentLayout)
        constraintSet.connect(
            viewId, ConstraintSet.LEFT, targetId, ConstraintSet.LEFT,
            startPadding.px(context, 0)
        )
        constraintSet.connect(
            viewId, ConstraintSet.RIGHT, targetId, ConstraintSet.RIGHT,
            endPadding.px(context, 0)
        )
        constraintSet.connect(
            viewId, ConstraintSet.BOTTOM, targetId, ConstraintSet.BOTTOM,
            defaultBottomPadding.toIntOrDefault(0)
        )
    }

    /**
     * Public entry point. Only a parent of type ConstraintLayout can be constrained.
     */
    fun applyConstraintTo(button: MaterialButton, clearPrevious: Boolean) {
        val parentLayout = parentLayout
        if (parentLayout != null) {
            applyConstraintTo(parentLayout, button, clearPrevious)
        } else {
            Timber.tag(TAG)
                .w("Cannot apply constraint probably because parentLayout is not a ConstraintLayout")
        }
    }

    private fun applyConstraintTo(
        parentLayout: ConstraintLayout,
        materialBtn: MaterialButton, clearPrevious: Boolean
    ) {
        // Any id other than the two section buttons returns here without a log entry.
        val buttonSection =
            HomeMapSwitcherSection.fromViewId(materialBtn.id) ?: return
        applyConstraintTo(parentLayout, buttonSection, clearPrevious)
    }

    private fun applyConstraintTo(
        parentLayout: ConstraintLayout,
        section: HomeMapSwitcherSection, clearPrevious: Boolean
    ) {
        val constraintSet = when (section) {
            HomeMapSwitcherSection.Reports -> startConstraintSet
            HomeMapSwitcherSection.Market -> endConstraintSet
        }
        if (constraintSet != null) {
            connectViewTo(parentLayout, section, constraintSet, clearPrevious)
            // Pushes the constraints onto the parent's children, which moves the bar under the
            // chosen button.
            constraintSet.applyTo(parentLayout)
            Timber.tag(TAG).d("Constraint applied to: $section | clearPrevious: $clearPrevious")
        } else {
            Timber.tag(TAG)
                .w("Cannot create constraintSet probably because parentLayout is not a ConstraintLayout")
        }
    }

    fun setBackgroundColor(section: HomeMapSwitcherSection) {
        // For example, Market tints the bar with green600.
        setBackgroundColorById(section.tintColorId)
    }

    fun setBackgroundColorById(@ColorRes colorRes: Int) {
        setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }
}
