/*
 * A Material card that inflates a fixed layout with a logo, a title, a description and a subscribe
 * button. Attributes come from XML, from the card's theme style attribute, or from a default style
 * resource. They are read once during construction and applied through the public setters, each of
 * which forwards its value to one child view. Callers can set the same properties later to update
 * the card, and the child views are exposed for further setup.
 */
package cl.lorviria.subscriptions.core.subscribe.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import cl.lorviria.safeui.buttons.SFButton
import com.google.android.material.card.MaterialCardView
import res.Attrs
import res.Ids
import res.Layouts
import res.Styleables
import res.Styles

public class SFSubscribeCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_STYLE_ATTR,
) : MaterialCardView(context, attrs, defStyleAttr) {

    public val logoView: AppCompatImageView by lazy { findViewById(Ids.logo) }
    public val titleView: TextView by lazy { findViewById(Ids.title) }
    public val descriptionView: TextView by lazy { findViewById(Ids.description) }
    public val subscribeButton: SFButton by lazy { findViewById(Ids.subscribeButton) }

    public var titleText: CharSequence? = null
        set(value) {
            field = value
            titleView.text = value
        }

    public var descriptionText: CharSequence? = null
        set(value) {
            field = value
            descriptionView.text = value
        }

    public var subscribeText: CharSequence? = null
        set(value) {
            field = value
            // A null value leaves the button's current text as it is, while a null title or
            // description clears that text.
            value?.let { subscribeButton.text = value.toString() }
        }

    public var logoIsVisible: Boolean = true
        set(value) {
            field = value
            // GONE rather than INVISIBLE, so a hidden logo takes no layout space.
            logoView.visibility = if (value) View.VISIBLE else View.GONE
        }

    @set:DrawableRes
    public var subscribeIcon: Int = -1
        set(value) {
            field = value
            // The -1 used when no icon attribute is set is forwarded unchanged, so SFButton
            // decides how to treat it.
            subscribeButton.iconResId = value
        }

    init {
        applyAttributes(attrs, defStyleAttr)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.obtainStyledAttributes(attrs, STYLEABLE_ATTRS, defStyleAttr, DEFAULT_STYLE_RES)
        // attributes
        val attrLogoIsVisible = ta.getBoolean(Styleables.subscribeCardViewLogoIsVisible, true)
        val attrTitleText = ta.getText(Styleables.subscribeCardViewTitleText)
        val attrDescriptionText = ta.getText(Styleables.subscribeCardViewDescriptionText)
        val attrSubscribeText = ta.getText(Styleables.subscribeCardViewSubscribeText)
        val attrSubscribeIcon = ta.getResourceId(Styleables.subscribeCardViewSubscribeIcon, -1)
        // Every attribute is read before recycling the array. The setters below run after
        // inflation because each one touches a lazily found child view.
        ta.recycle()

        // view
        LayoutInflater.from(context).inflate(Layouts.subscribeCardView, this, true)
        // apply attributes
        logoIsVisible = attrLogoIsVisible
        titleText = attrTitleText
        descriptionText = attrDescriptionText
        subscribeText = attrSubscribeText
        subscribeIcon = attrSubscribeIcon
    }

    /**
     * Constructor defaults: the theme attribute that can point to a card style, and the style used
     * when neither XML nor the theme sets a value.
     */
    public companion object {
        private val DEFAULT_STYLE_ATTR = Attrs.subscribeCardViewStyle
        private val STYLEABLE_ATTRS = Styleables.subscribeCardView
        private val DEFAULT_STYLE_RES = Styles.subscribeCardView
    }
}
