/*
 * Defines a ConstraintLayout that inflates AlertViewBinding into itself in its constructor. It
 * then exposes chainable setters, each returning the view through apply. Title and body are kept
 * in private fields as well as written to their text views. The logo setter skips a -1 id and
 * swallows image errors. Because the binding is created during construction, all setters are
 * usable as soon as the view exists.
 */
package alert

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.AlertViewBinding
import extensions.LinkColor
import app.ui.extensions.linkifyTextPart

class AlertView : ConstraintLayout {

  val attrs: AttributeSet?
  private lateinit var binding: AlertViewBinding
  private var alertTitle: String = ""
  private var alertBody: String = ""
  private var alertLogo: Int = -1

  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
  ) : super(context, attrs, defStyleAttr) {
    this.attrs = attrs

    initBinding()
  }

  private fun setAlertBody(body: String) {
    alertBody = body
    binding.alertBody.text = body
  }

  private fun setAlertLogo(@DrawableRes resId: Int) {
    // -1 matches the field's default and means no logo, so the image view is left untouched.
    if (resId == -1) return

    alertLogo = resId

    // Any exception from setting the image is printed and dropped, so the rest of the view still
    // builds.
    runCatching {
      binding.alertLogo.setImageResource(alertLogo)
    }.onFailure(Throwable::printStackTrace)
  }

  private fun setAlertTitle(title: String) {
    alertTitle = title
    binding.alertTitle.text = title
  }

  private fun initBinding() {
    val inflater = LayoutInflater.from(context)

    // Passing this as the parent attaches the inflated layout to this view. The lateinit binding
    // must be set here before any setter touches it.
    binding = AlertViewBinding.inflate(inflater, this)
  }

  fun body(text: String) = apply {
    setAlertBody(text)
  }

  /**
   * The click callback ignores both of its arguments and only invokes the listener.
   */
  fun bodyWithLink(textPart: String, onLinkClickListener: () -> Unit) = apply {
    binding.alertBody.linkifyTextPart(
      textPart = textPart,
      colorRes = LinkColor.PRIMARY,
      false
    ) { _, _ -> onLinkClickListener() }
  }

  fun buttonText(value: String) = apply {
    binding.button.text = value
  }

  fun alertLogo(@DrawableRes id: Int) = apply {
    setAlertLogo(id)
  }

  fun animation(@RawRes resId: Int) = apply {
    binding.animation.setAnimation(resId)
  }

  fun onExtraClick(onClickListener: (View) -> Unit) = apply {
    binding.extra.setOnClickListener { view -> onClickListener(view) }
  }

  fun onButtonClick(onClick: (View) -> Unit) = apply {
    binding.button.setOnClickListener { view -> onClick(view) }
  }

  /**
   * Unlike body(), which takes a finished string, the title is resolved from a string resource.
   */
  fun title(@StringRes stringRes: Int) = apply {
    val text = context.getString(stringRes)
    setAlertTitle(text)
  }

  companion object
}
