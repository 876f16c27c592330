/*
 * Button that styles itself once at construction: white centered text, a magenta drawable
 * background, no state list animator, and padding given in dp.
 */
package cl.lorviria.panicbuttonandroid.app.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import cl.lorviria.panicbuttonandroid.app.R

class SSActionButton(context: Context, attrs: AttributeSet) : AppCompatButton(context, attrs) {

    init {
        setTextColor(ContextCompat.getColor(context, R.color.white))
        stateListAnimator = null
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.button_bright_magenta)
        // Horizontal padding is 8dp and vertical padding is 16dp; at density 2.0 these become 16
        // and 32 pixels.
        setPadding(
            scaleDpToPixels(8),
            scaleDpToPixels(16),
            scaleDpToPixels(8),
            scaleDpToPixels(16)
        )
    }

    /**
     * Converts dp to pixels with the screen density, and toInt truncates, so 8dp at density 1.5
     * gives 12.
     */
    private fun scaleDpToPixels(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
            .toInt()
}
