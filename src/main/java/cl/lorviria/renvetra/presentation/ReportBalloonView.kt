/*
 * Card view whose text setter cuts the given text with truncate(30), appends "..." and then an
 * underlined "read more" string. Click listeners go to the inner card view instead of this layout.
 */
package cl.lorviria.renvetra.presentation

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import contactbinding.CardContentBinding
import resources.StringRes
import util2.truncate

internal class ReportBalloonView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

  /**
   * Attached to this layout at inflation, so the card is its child.
   */
  private val binding = CardContentBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * The getter returns the decorated text, so setting a value read from here adds the separator
   * and link again.
   */
  var text: CharSequence
    get() = binding.titleView.text
    set(value) {
      binding.titleView.text = buildTruncatedText(value)
    }

  /**
   * Forwarding makes taps on the inner card reach the listener.
   */
  override fun setOnClickListener(listener: View.OnClickListener?) {
    binding.cardView.setOnClickListener(listener)
  }

  // Truncated text, the separator and an underlined link text after it
  private fun buildTruncatedText(text: CharSequence): CharSequence {
    val spannableBuilder = SpannableStringBuilder()
      .append(text.truncate(30))
      .append(DEFAULT_SEPARATOR)
    val underlineSpan = UnderlineSpan()
    // Taken before the link text is appended, so the span covers only it: a 10-character truncated
    // text puts the span start at 13.
    val spanPosition = spannableBuilder.length
    spannableBuilder.append(context.getString(StringRes.readMore))
    spannableBuilder.setSpan(underlineSpan, spanPosition, spannableBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return spannableBuilder
  }

  companion object {
    private const val DEFAULT_SEPARATOR = "..."
  }
}
