/*
 * Supplies the message input's look as fixed values, converting dp and sp sizes to pixels with the
 * context's display metrics.
 */
package cl.lorviria.messages.presentation.components.styles

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * Look of the chat's message input. The view declares no styleable attributes, so every value is
 * the default below.
 */
class MessageInputViewStyle(
    private val context: Context,
    attrs: AttributeSet?,
) {
    /**
     * Converts density-independent pixels to pixels; at density 2.0, 12 dp gives 24 px.
     */
    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)

    fun getSendButtonIcon(): Drawable? = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_send)

    fun getMessageInputTextColor(): Int = Color.BLACK

    fun getMessageInputHintTextColor(): Int = Color.GRAY

    /**
     * Returns 16 sp in pixels, scaled by density and the user's font scale, to suit the field's
     * pixel-based size setter.
     */
    fun getMessageInputTextSize(): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, context.resources.displayMetrics)

    fun getMessageInputScrollbarEnabled(): Boolean = true

    fun getMessageInputScrollbarFadingEnabled(): Boolean = true

    /**
     * toInt truncates the fraction: 12 dp at density 1.5 gives exactly 18 px, while at 1.33 it
     * gives 15.96, stored as 15.
     */
    fun getMessageInputPaddingStart(): Int = dp(12f).toInt()

    fun getMessageInputPaddingEnd(): Int = dp(12f).toInt()
}
