/*
 * Draws a round-badge view that shows a shortened, uppercased form of a label over a gradient
 * background picked from a palette. Construction reads the styled attributes into locals, recycles
 * the array, inflates the layout into itself, and then applies the background, the label and the
 * style. The public properties reuse the same private helpers through their setters, so later
 * changes take the same path. Only labelView depends on the inflation having run first.
 */
package cl.lorviria.safeui.emptystates

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import app.color.ColorPalette
import app.color.SFGradientConfig as GradientConfig
import app.color.GradientDrawableFactory
import app.ui.extensions.AppIds
import app.ui.extensions.AppLayouts
import app.ui.extensions.AppStyles
import app.ui.extensions.AppStyleables
import util2.initials
import java.util.Locale

class SFInitialsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Setting -1 asks setBackground for a random palette color again. The XML color read in init
     * doesn't pass through here, so this field stays -1 after construction.
     */
    var appColorId: Int = -1
        set(value) {
            field = value
            setBackground(value)
        }
    var labelText: CharSequence? = null
        set(value) {
            field = value
            // Passing 0 as the color leaves the current text color unchanged.
            updateLabel(value, 0)
        }
    var labelTextStyle: Int = -1
        set(value) {
            field = value
            setLabelStyle(value)
        }

    /**
     * This is applied only when text is set later. Replacing it doesn't redraw text that is
     * already shown.
     */
    var labelTextTransform: (CharSequence) -> String = ::transformInitialsText

    /**
     * Lazy, and valid only after the inflate in readAttributes has added the label child.
     */
    val labelView: TextView by lazy { findViewById(AppIds.label) }

    private val backgroundFactory = GradientDrawableFactory()

    init {
        readAttributes(attrs, defStyleAttr)
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.obtainStyledAttributes(
            attrs,
            AppStyleables.SFInitialsView,
            defStyleAttr,
            AppStyles.initialsViewStyle
        ).run {
            val appColor = getInt(AppStyleables.SFInitialsView_appColor, -1)
            val labelTextColor = getColor(AppStyleables.SFInitialsView_labelTextColor, 0)
            val labelTextValue = getText(AppStyleables.SFInitialsView_labelText)
            val labelTextStyle =
                getResourceId(AppStyleables.SFInitialsView_labelTextStyle, -1)
            recycle()

            // Inflating happens after recycle, because the values already sit in locals and the
            // calls below need labelView to exist.
            LayoutInflater.from(context).inflate(AppLayouts.initialsView, this@SFInitialsView, true)

            setBackground(appColor)
            updateLabel(labelTextValue, labelTextColor)
            setLabelStyle(labelTextStyle)
        }
    }

    private fun transformInitialsText(text: CharSequence): String {
        val boundedText = text.toString().initials(2)
        return boundedText.uppercase(Locale.getDefault())
    }

    private fun updateLabel(text: CharSequence?, textColor: Int) {
        val label = labelView
        // A null text leaves the previous label untouched instead of clearing it.
        text?.run {
            label.text = labelTextTransform.invoke(this)
        }
        if (textColor != 0) {
            label.setTextColor(textColor)
        }
    }

    private fun setBackground(appColor: Int) {
        // -1 means no color was given, so a random palette color is used
        val colorId = if (appColor == -1) ColorPalette.randomColorId() else appColor
        val colorOption = ColorPalette.getColor(colorId)
        val gradientConfig = GradientConfig(colorOption.startColor, colorOption.endColor, shape = 1)
        val drawable = backgroundFactory.createDrawable(gradientConfig)
        background = drawable
    }

    private fun setLabelStyle(styleId: Int) {
        // TextView.setTextAppearance(int) exists only from API 23, so on older devices the style
        // is skipped, and -1 means no style.
        if (styleId != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            labelView.setTextAppearance(styleId)
        }
    }

    companion object
}
