/*
 * A bottom card view that shows a label, three outlined action buttons and a close button, all
 * inflated into itself as a vertical LinearLayout. Styled attributes are read once in init and
 * pushed through the property setters into the bound views. Clicks on the three buttons go to one
 * shared listener, tagged with a ButtonType. The close button calls the dismiss listener and then
 * hides the card. show() un-hides the card and re-adds it to a parent with bottom-anchored layout
 * params, and isAttachedTo reports both parent membership and the hidden flag.
 */
package cl.lorviria.renvetra.presentation.ui.contactcard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import contactbinding.OutlinedButtonsBinding
import uikit.AttrRes
import uikit.StyleRes
import uikit.StyleableRes

class ContactBottomCardView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = DEFAULT_STYLE_ATTR
) : LinearLayout(context, attrs, defStyleAttr) {

  enum class ButtonType { WhatsApp, Directions, Call }

  /**
   * Lazy, so the first setter or setVisible call in init inflates the layout, with this view as
   * the parent.
   */
  private val binding by lazy {
    OutlinedButtonsBinding.inflate(LayoutInflater.from(context), this)
  }

  /**
   * Mirrors the last setVisible argument; isAttachedTo reads this flag rather than any View
   * visibility.
   */
  private var visible = true

  private var parentGroup: ViewGroup? = null

  private var onButtonClick: ((ButtonType) -> Unit)? = null
  private var onDismissClick: (() -> Unit)? = null

  /**
   * A null value updates the field but leaves the label's current text, so an absent XML attribute
   * keeps the layout's text.
   */
  var titleText: CharSequence? = null
    set(value) {
      field = value

      if (value != null) {
        binding.labelView.text = value.toString()
      }
    }

  var titleIsVisible: Boolean = true
    set(value) {
      field = value
      binding.labelView.visibility = if (value) View.VISIBLE else View.GONE
    }

  var whatsappButtonText: CharSequence? = null
    set(value) {
      field = value

      if (value != null) {
        binding.primaryButton.text = value.toString()
      }
    }

  /**
   * -1 means no icon; getResourceId returns it when the attribute is absent, so the button keeps
   * its layout icon and the field stays -1.
   */
  var whatsappButtonIconResId: Int = -1
    set(value) {
      if (value == -1) return

      field = value
      binding.primaryButton.iconResId = value
    }

  var whatsappButtonIsVisible: Boolean = true
    set(value) {
      field = value
      binding.primaryButton.visibility = if (value) View.VISIBLE else View.GONE
    }

  var directionsButtonText: CharSequence? = null
    set(value) {
      field = value

      if (value != null) {
        binding.secondaryButton.text = value.toString()
      }
    }

  var directionsButtonIconResId: Int = -1
    set(value) {
      if (value == -1) return

      field = value
      binding.secondaryButton.iconResId = value
    }

  var directionsButtonIsVisible: Boolean = true
    set(value) {
      field = value
      binding.secondaryButton.visibility = if (value) View.VISIBLE else View.GONE
    }

  var callButtonText: CharSequence? = null
    set(value) {
      field = value

      if (value != null) {
        binding.tertiaryButton.text = value.toString()
      }
    }

  var callButtonIconResId: Int = -1
    set(value) {
      if (value == -1) return

      field = value
      binding.tertiaryButton.iconResId = value
    }

  var callButtonIsVisible: Boolean = true
    set(value) {
      field = value
      binding.tertiaryButton.visibility = if (value) View.VISIBLE else View.GONE
    }

  var closeButtonIsVisible: Boolean = true
    set(value) {
      field = value
      binding.backButton.visibility = if (value) View.VISIBLE else View.GONE
    }

  // Runs after the property initializers so the styled values are not reset
  init {
    orientation = VERTICAL

    // Resolution goes from the XML attributes to the theme's defStyleAttr style, then to
    // DEFAULT_STYLE_RES; the array must be recycled once it has been read.
    val a = context.obtainStyledAttributes(attrs, STYLEABLE_ATTRS, defStyleAttr, DEFAULT_STYLE_RES)

    // Runs first, so isVisible=false hides the root before any other attribute is applied.
    setVisible(a.getBoolean(StyleableRes.ContactBottomCardView_isVisible, true))

    titleText = a.getText(StyleableRes.ContactBottomCardView_titleText)
    titleIsVisible = a.getBoolean(StyleableRes.ContactBottomCardView_titleIsVisible, true)

    whatsappButtonText = a.getText(StyleableRes.ContactBottomCardView_whatsappButtonText)
    whatsappButtonIconResId = a.getResourceId(StyleableRes.ContactBottomCardView_whatsappButtonIconResId, -1)
    whatsappButtonIsVisible = a.getBoolean(StyleableRes.ContactBottomCardView_whatsappButtonIsVisible, true)

    directionsButtonText = a.getText(StyleableRes.ContactBottomCardView_directionsButtonText)
    directionsButtonIconResId = a.getResourceId(StyleableRes.ContactBottomCardView_directionsButtonIconResId, -1)
    directionsButtonIsVisible = a.getBoolean(StyleableRes.ContactBottomCardView_directionsButtonIsVisible, true)

    callButtonText = a.getText(StyleableRes.ContactBottomCardView_callButtonText)
    callButtonIconResId = a.getResourceId(StyleableRes.ContactBottomCardView_callButtonIconResId, -1)
    callButtonIsVisible = a.getBoolean(StyleableRes.ContactBottomCardView_callButtonIsVisible, true)

    closeButtonIsVisible = a.getBoolean(StyleableRes.ContactBottomCardView_closeButtonIsVisible, true)

    a.recycle()

    // Each lambda reads onButtonClick at click time, so a listener set after construction still
    // applies; with none set, a click does nothing.
    binding.primaryButton.setOnClickListener { onButtonClick?.invoke(ButtonType.WhatsApp) }
    binding.secondaryButton.setOnClickListener { onButtonClick?.invoke(ButtonType.Directions) }
    binding.tertiaryButton.setOnClickListener { onButtonClick?.invoke(ButtonType.Call) }

    // The dismiss callback runs before the card hides, so during the callback the card still
    // counts as visible.
    binding.backButton.setOnClickListener {
      onDismissClick?.invoke()
      setVisible(false)
    }
  }

  /**
   * Removing before adding lets show() be repeated on the same group without addView rejecting a
   * child that already has this parent; it also re-appends the view as the last child.
   */
  private fun attachTo(group: ViewGroup) {
    parentGroup = group

    group.removeView(this)
    group.addView(this, createLayoutParams(group))
  }

  /**
   * Inside a ConstraintLayout the card is pinned to the parent's bottom, start and end; inside a
   * FrameLayout it is given bottom gravity; any other parent gets full-width, wrap-content params
   * with no anchoring.
   */
  private fun createLayoutParams(group: ViewGroup): ViewGroup.LayoutParams {
    val params = ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    return when (group) {
      is ConstraintLayout -> {
        ConstraintLayout.LayoutParams(params).apply {
          bottomToBottom = ConstraintSet.PARENT_ID
          startToStart = ConstraintSet.PARENT_ID
          endToEnd = ConstraintSet.PARENT_ID
        }
      }

      is FrameLayout -> {
        FrameLayout.LayoutParams(params).apply {
          gravity = Gravity.BOTTOM
        }
      }

      else -> {
        ViewGroup.LayoutParams(params)
      }
    }
  }

  private fun setVisible(value: Boolean) {
    visible = value
    binding.root.visibility = if (value) View.VISIBLE else View.GONE
  }

  /**
   * After the close button is pressed, this returns false even though the view is still a child of
   * the parent.
   */
  fun isAttachedTo(parent: ViewGroup): Boolean {
    return parent.indexOfChild(this) != -1 && visible
  }

  /**
   * Un-hides the card before attaching, so a card dismissed earlier becomes visible again when it
   * is re-added.
   */
  fun show(parent: ViewGroup) {
    setVisible(true)
    attachTo(parent)
  }

  fun setOnButtonClickListener(onClick: (ButtonType) -> Unit) {
    onButtonClick = onClick
  }

  fun setOnDismissClickListener(onClick: () -> Unit) {
    onDismissClick = onClick
  }

  companion object {

    /**
     * Default theme attribute for the constructor and the style lookup; DEFAULT_STYLE_RES is the
     * fallback used when the theme does not set it.
     */
    private val DEFAULT_STYLE_ATTR = AttrRes.contactBottomCardViewStyle
    private val STYLEABLE_ATTRS = StyleableRes.ContactBottomCardView
    private val DEFAULT_STYLE_RES = StyleRes.Widget_ContactBottomCardView
  }
}
