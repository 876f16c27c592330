/*
 * Lays out the dialog's content by inflating its binding into itself during construction, then
 * exposing chainable setters that return the view. Each setter writes into one part of the
 * binding: the title text, the body text, the logo image, the badge, the close button, or the
 * primary action button's text, colours, icon and click handler. Title, body and logo go through
 * private backing properties whose setters push the value into the views. The title is written to
 * valueText and the body to titleText.
 */
package app.dialog2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding2.ActionBarBinding
import app.ui.extensions.getColor

class SafeDialogContentView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * This declaration must stay above the init block, or its null initializer would run after
     * inflation and clear the binding.
     */
    private var binding: ActionBarBinding? = null

    private var title = ""
        set(value) {
            field = value
            binding?.valueText?.text = value
        }

    private var body = ""
        set(value) {
            field = value
            binding?.titleText?.text = value
        }

    /**
     * Holds the last logo id accepted; the field is stored before loading, so it keeps the id even
     * if loading throws.
     */
    @DrawableRes
    private var logo = -1
        set(value) {
            // -1 means no logo: keep the current image
            if (value == -1)
                return

            field = value
            try {
                binding?.iconImage?.setImageResource(value)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        binding = ActionBarBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }

    fun setPrimaryButtonColor(
        @ColorRes color: Int
    ) = apply {
        // Resolves the colour resource to a colour value before handing it to the button.
        binding?.actionButton?.color = context.getColor(color)
    }

    fun setPrimaryButtonTextColor(@ColorRes color: Int) = apply {
        binding?.actionButton?.textColor = context.getColor(color)
    }

    fun setBadgeText(text: String) = apply {
        binding?.subtitleText?.text = text
    }

    fun setBadgeVisible(visible: Boolean) = apply {
        // GONE also removes the badge from the layout, so neighbouring views can take its space.
        binding?.subtitleText?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun updateBody(text: String) = apply {
        body = text
    }

    fun setCloseButtonVisible(visible: Boolean) = apply {
        binding?.closeButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setPrimaryButtonText(text: String) = apply {
        binding?.actionButton?.text = text
    }

    /**
     * Paints the button with a left-to-right gradient; the button's own colour is made clear so
     * the gradient shows through.
     */
    fun setPrimaryButtonGradient(@ColorRes startColor: Int, @ColorRes endColor: Int) = apply {
        binding?.actionButton?.apply {
            // Clearing the button's own colour first lets the gradient background set next show
            // through.
            color = Color.TRANSPARENT
            background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(context.getColor(startColor), context.getColor(endColor)),
            )
        }
    }

    fun updateLogo(@DrawableRes logo: Int) = apply {
        this.logo = logo
    }

    /**
     * The listener receives the tapped view; SafeAlertDialog ignores that argument.
     */
    fun setCloseButtonOnClick(callback: (View) -> Unit) = apply {
        binding?.closeButton?.setOnClickListener(callback)
    }

    fun setPrimaryButtonOnClick(callback: () -> Unit) = apply {
        binding?.actionButton?.onClick = callback
    }

    fun setPrimaryButtonIcon(@DrawableRes iconResId: Int) = apply {
        binding?.actionButton?.iconResId = iconResId
    }

    fun updateTitle(text: String) = apply {
        this.title = text
    }
}
