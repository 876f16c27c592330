/*
 * Provides TextView text helpers: bold or colored spans, HTML text, drawable tinting and clickable
 * substrings. linkifyTextPart finds the first match of a substring and wraps the text in a
 * SpannableString that carries both a color span and a click span over that range. It then enables
 * link movement so the span receives taps. Helpers that can fail report this through a return
 * value instead of throwing.
 */
package app.ui.extensions

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import result.Result
import result.toResult

fun TextView.setBoldSpan(
    completeText: CharSequence,
    startSpan: Int,
    endSpan: Int
) {
    // Inclusive-inclusive means text typed at either edge of the range later also turns bold.
    // Indices outside the text make setSpan throw.
    setText(SpannableStringBuilder(completeText).apply {
        setSpan(
            StyleSpan(Typeface.BOLD),
            startSpan,
            endSpan,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
    })
}

private fun createColoredSpan(
    text: CharSequence,
    startIndex: Int,
    endIndex: Int,
    @ColorInt color: Int
): SpannableString {
    return SpannableString(text).apply {
        setSpan(
            ForegroundColorSpan(color),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

fun TextView.setHtmlText(@StringRes resId: Int) = setHtmlText(context.getString(resId))

/**
 * Any exception from HTML parsing or from setting the text is caught and returned as a failed
 * Result.
 */
fun TextView.setHtmlText(rawText: String): Result<Unit> = runCatching {
    text = HtmlCompat.fromHtml(rawText, HtmlCompat.FROM_HTML_MODE_COMPACT)
}.toResult()

fun TextView.tintCompoundDrawables(@ColorRes colorRes: Int) {
    // compoundDrawables holds null for each side that has no drawable, so those entries are
    // skipped.
    compoundDrawables.filterNotNull().forEach {
        it.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, colorRes),
            PorterDuff.Mode.SRC_IN
        )
    }
}

fun TextView.linkifyTextPart(
    textPart: String,
    @ColorRes colorRes: Int,
    underline: Boolean,
    onTextPartSelected: (widget: View, query: String) -> Unit
): Boolean {
    // Only the first match is linked. For "Read terms and terms" with part "terms", the start is 5
    // and the end is 5 + 5 = 10.
    val startIndexOfLink = text.indexOf(textPart)

    if (startIndexOfLink == -1) return false

    val linkLength = textPart.length
    val endIndexOfLink = startIndexOfLink + linkLength
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onTextPartSelected(widget, textPart)
        }

        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.isUnderlineText = underline
        }
    }
    // Returns true only when building the spans and setting up the view all complete without an
    // exception.
    return runCatching {
        this.text = createColoredSpan(
            text = text,
            startIndex = startIndexOfLink,
            endIndex = endIndexOfLink,
            color = ContextCompat.getColor(context, colorRes)
        ).also {
            it.setSpan(clickableSpan, startIndexOfLink, endIndexOfLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Without LinkMovementMethod the ClickableSpan never receives taps. A transparent
        // highlight hides the pressed-text background.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }.isSuccess
}

/**
 * The helpers above in call form, for callers that pass the TextView as an argument.
 */
object TextViewHelpers {
    fun setHtmlText(view: TextView, @StringRes resId: Int) = view.setHtmlText(resId)

    fun tintCompoundDrawables(view: TextView, @ColorRes colorRes: Int) = view.tintCompoundDrawables(colorRes)

    fun linkifyTextPart(
        view: TextView,
        partToBeLinked: String,
        @ColorRes linkColorResId: Int,
        linkUnderline: Boolean,
        onLinkClickListener: (widget: View, query: String) -> Unit
    ): Boolean = view.linkifyTextPart(partToBeLinked, linkColorResId, linkUnderline, onLinkClickListener)
}
