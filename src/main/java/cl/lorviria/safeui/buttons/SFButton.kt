/*
 * Custom button view that inflates a card layout holding a label, an optional icon and a loading
 * indicator. Construction inflates the binding, reads XML attributes into the properties and then
 * applies them to the views. The public setters write straight to the binding, which is why
 * inflation must come first. enable, disable, showLoading and showContent then switch the card
 * between clickable, disabled and loading states, and isEnabled reports the card's state.
 */
package cl.lorviria.safeui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import databinding.SfButtonBinding
import app.ui.extensions.AppStyleables
import app.ui.extensions.BadgeConstants
import app.ui.extensions.getColor
import app.ui.extensions.MenuIcons
import app.ui.extensions.setGone as gone
import app.ui.extensions.setVisible as visible
import app.ui.view.DimensionChecks

class SFButton @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: SfButtonBinding

    var text : String = ""
        set(value) {
            field = value
            binding.buttonText.text = field
        }

    /**
     * The initializer stores the field without running the setter, so nothing touches the binding
     * before init.
     */
    var textColor: Int = ContextCompat.getColor(context, BadgeConstants.buttonTextColor)
        set(value) {
            field = value
            binding.buttonText.setTextColor(field)
        }

    private var elevated = false
    private var allCaps = false

    var color: Int = ContextCompat.getColor(context, BadgeConstants.buttonColor)
        set(value) {
            field = value
            binding.card.setCardBackgroundColor(field)
        }

    @DrawableRes var iconResId: Int = -1
        set(value) {

            // -1 means no icon and leaves any previous icon in place, so this setter can show an
            // icon but never hides one.
            if (value == -1) return

            field = value
            binding.icon.apply {
                visibility = View.VISIBLE
                setImageDrawable(ContextCompat.getDrawable(context, field))
            }
        }

    /**
     * Read only when a click arrives, so it can be assigned after construction.
     */
    var onClick: (() -> Unit)? = null

    enum class Size(val value: Int) {
        SMALL(0),
        MEDIUM(1),
        LARGE(2)
    }

    private var size: Size = Size.MEDIUM

    /**
     * Reports the card's state, not this FrameLayout's own enabled flag.
     */
    override fun isEnabled(): Boolean = binding.card.isEnabled

    init {
        inflateBinding(context)

        readAttributes()
        setUpViews()
    }

    private fun inflateBinding(context: Context) {
        binding = SfButtonBinding.inflate(LayoutInflater.from(context), this)
    }

    private fun readAttributes() {
        val styledAttrs = context.obtainStyledAttributes(attrs, AppStyleables.SFButton)

        val text = styledAttrs.getString(AppStyleables.SFButton_text)
        this.text = text ?: ""

        textColor =
            styledAttrs.getColor(AppStyleables.SFButton_textColor, context.getColor(BadgeConstants.buttonTextColor))
        elevated = styledAttrs.getBoolean(AppStyleables.SFButton_elevated, false)

        color = styledAttrs.getColor(
            AppStyleables.SFButton_color, context.getColor(BadgeConstants.buttonColor)
        )

        iconResId = styledAttrs.getResourceId(AppStyleables.SFButton_icon, -1)

        allCaps = styledAttrs.getBoolean(AppStyleables.SFButton_allCaps, false)

        // Maps the XML int onto Size; any other value, such as 5, falls back to MEDIUM.
        val sizeValue = styledAttrs.getInt(AppStyleables.SFButton_size, Size.MEDIUM.value)
        size = when (sizeValue) {
            Size.SMALL.value -> Size.SMALL
            Size.MEDIUM.value -> Size.MEDIUM
            Size.LARGE.value -> Size.LARGE
            else -> Size.MEDIUM
        }

        // Recycled only after every attribute has been read; the TypedArray must not be used
        // afterwards.
        styledAttrs.recycle()
    }

    private fun setUpViews() {
        applyTextStyle()

        setUpIcon()

        setUpCard()
    }

    private fun applyTextStyle() {
        binding.buttonText.apply {
            this.text = text
            isAllCaps = allCaps
            setTextColor(textColor)
        }
    }

    private fun setUpCard() {
        binding.card.apply {
            cardElevation = if (elevated) 4f else 0f
            setCardBackgroundColor(color)

            setOnClickListener { onClick?.invoke() }

            // getDimension returns pixels as a float, so a value such as 40.7 becomes 40 through
            // toInt below.
            val finalHeight = when (size) {
                Size.SMALL -> this@SFButton.context.resources.getDimension(MenuIcons.smallButtonHeight)
                Size.MEDIUM -> this@SFButton.context.resources.getDimension(MenuIcons.mediumButtonHeight)
                Size.LARGE -> this@SFButton.context.resources.getDimension(MenuIcons.largeButtonHeight)
            }

            // Keeps the width the inflated layout gave the card and replaces only its height.
            layoutParams = FrameLayout.LayoutParams(layoutParams.width, finalHeight.toInt())
        }
    }

    private fun setUpIcon() {
        binding.icon.apply {
            if (DimensionChecks.isValidResId(iconResId)) {
                setImageDrawable(ContextCompat.getDrawable(context, iconResId))
                visible()
            } else {
                gone()
            }
        }
    }

    fun disable() {
        // A second disable call is a no-op, so the listener and disabled color are not applied
        // again.
        if (binding.card.isEnabled.not()) {
            return
        }

        binding.card.apply {
            isEnabled = false
            isClickable = false
            setOnClickListener(null)
            setCardBackgroundColor(context.getColor(BadgeConstants.disabledButtonColor))
        }

        // Brings back the label and icon, so a button disabled while loading does not stay on the
        // indicator.
        showContent()
    }

    fun enable() {
        // Returns early for an already enabled card, so enable never replaces its listener then.
        if (binding.card.isEnabled) {
            return
        }

        binding.card.apply {
            isEnabled = true
            isClickable = true

            // Clicks are ignored while the loading indicator is shown
            setOnClickListener { if (binding.loading.visibility != View.VISIBLE) onClick?.invoke() }
            // Restores the color stored in the property, which disable left unchanged.
            setCardBackgroundColor(color)
        }
    }

    fun showContent() {
        binding.loading.gone()

        binding.buttonText.visible()

        // The icon comes back only if iconResId holds a valid resource, so buttons without an icon
        // keep it hidden.
        if (DimensionChecks.isValidResId(iconResId)) {
            binding.icon.visible()
        }
    }

    /**
     * Hides both label and icon while the card stays enabled; only a listener installed by enable
     * skips clicks during loading.
     */
    fun showLoading() {
        binding.loading.visible()

        binding.buttonText.gone()
        binding.icon.gone()
    }

}
