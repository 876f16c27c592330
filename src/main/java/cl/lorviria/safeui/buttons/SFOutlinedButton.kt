/*
 * Outlined variant of the button: a card with a label, an optional icon and a background view that
 * carries an outline drawable. Construction inflates the binding, reads XML attributes and then
 * applies them. Afterwards only text and iconResId can be changed, and clicks reach the callback
 * given to setOnClickListener.
 */
package cl.lorviria.safeui.buttons

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import databinding.SfOutlinedButtonBinding
import app.ui.extensions.AppDrawables
import app.ui.extensions.AppStyleables
import app.ui.extensions.BadgeConstants
import app.ui.view.DimensionChecks

class SFOutlinedButton @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: SfOutlinedButtonBinding
    var text: String = ""
        set(value) {
            field = value
            binding.buttonText.text = field
        }

    private var textColor: Int = ContextCompat.getColor(context, BadgeConstants.buttonTextColor)
    private var elevated = false
    private var allCaps = false
    private var cardColor: Int = ContextCompat.getColor(context, BadgeConstants.buttonColor)

    /**
     * Default outline drawable, replaced by the XML background attribute when one is given.
     */
    private var backgroundDrawable: Drawable? = ContextCompat.getDrawable(context, AppDrawables.outlinedButtonBackground)

    @DrawableRes
    var iconResId: Int = -1
        set(value) {
            // Visibility is updated before the check, so an invalid id hides the icon while the
            // field keeps its old value.
            val isIconVisible = DimensionChecks.isValidResId(value)
            binding.icon.visibility = if (isIconVisible) VISIBLE else GONE
            if (!isIconVisible) {
                return
            }
            field = value
            binding.icon.setImageDrawable(ContextCompat.getDrawable(context, field))
        }

    private var onClick: (() -> Unit)? = null

    init {
        inflateBinding(context)

        readAttributes()
        applyStyle()
    }

    private fun inflateBinding(context: Context) {
        binding = SfOutlinedButtonBinding.inflate(LayoutInflater.from(context), this)
    }

    private fun readAttributes() {
        val styledAttrs = context.obtainStyledAttributes(attrs, AppStyleables.SFOutlinedButton)

        text = styledAttrs.getString(AppStyleables.SFOutlinedButton_text) ?: ""
        textColor = styledAttrs.getColor(AppStyleables.SFOutlinedButton_textColor, ContextCompat.getColor(context, BadgeConstants.buttonTextColor))
        elevated = styledAttrs.getBoolean(AppStyleables.SFOutlinedButton_elevated, false)
        cardColor = styledAttrs.getColor(AppStyleables.SFOutlinedButton_color, ContextCompat.getColor(context, BadgeConstants.buttonColor))
        // Returns null when the attribute is absent; the fallback after recycle then restores the
        // default drawable.
        backgroundDrawable = styledAttrs.getDrawable(AppStyleables.SFOutlinedButton_background)
        iconResId = styledAttrs.getResourceId(AppStyleables.SFOutlinedButton_icon, -1)
        allCaps = styledAttrs.getBoolean(AppStyleables.SFOutlinedButton_allCaps, false)

        styledAttrs.recycle()

        // Runs after recycle because it needs only the context, not the TypedArray.
        if (backgroundDrawable == null) {
            backgroundDrawable = ContextCompat.getDrawable(context, AppDrawables.outlinedButtonBackground)
        }
    }

    private fun applyStyle() {
        binding.buttonText.run {
            text = this@SFOutlinedButton.text
            setTextColor(textColor)
            isAllCaps = allCaps
        }

        binding.backgroundView.apply {
            background = this@SFOutlinedButton.backgroundDrawable
        }

        binding.card.apply {
            cardElevation = if (elevated) 4f else 0f
            setCardBackgroundColor(cardColor)

            // Looks up onClick on each click, so a callback set after construction still fires.
            setOnClickListener { onClick?.invoke() }
        }
    }

    /**
     * Takes a Kotlin lambda, so it overloads rather than overrides View.setOnClickListener; the
     * callback runs from the card's listener, not from this view's.
     */
    fun setOnClickListener(onClick: () -> Unit) {
        this.onClick = onClick
    }

    companion object

}
