/*
 * Fixed-size dot view for an onboarding indicator: it measures itself as an 8dp square, sets 4dp
 * side margins during layout, and switches between two circle drawables when setDotColor is
 * called.
 */
package cl.lorviria.panicbuttonandroid.app.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import cl.lorviria.panicbuttonandroid.app.R

class SSOnboardingDot(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The parent must supply MarginLayoutParams, or this cast throws.
        val params: ViewGroup.MarginLayoutParams =
            layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(scaleDpToPixels(4), 0, scaleDpToPixels(4), 0)
        layoutParams = params
    }

    /**
     * Both measure specs are ignored, so wrap_content or match_parent on this view changes
     * nothing.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(scaleDpToPixels(8), scaleDpToPixels(8))
    }

    private fun scaleDpToPixels(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
            .toInt()

    /**
     * true picks the separator_1 circle and false picks separator_2.
     */
    fun setDotColor(highlighted: Boolean) {
        background = if (highlighted) {
            ContextCompat.getDrawable(context, R.drawable.circle_grey_separator_1)
        } else {
            ContextCompat.getDrawable(context, R.drawable.circle_grey_separator_2)
        }
        invalidate()
    }
}
