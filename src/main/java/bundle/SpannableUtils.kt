package bundle

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Extends String with the capability of setting a color to a string within the given range.
 *
 * @param start the start range.
 * @param end the end range.
 * @param color int value representing the desired color Ex: [Color.BLUE].
 *
 * @return a [Spannable] with the selected range colored.
 */
fun String.withForegroundColor(start: Int, end: Int, color: Int) =
    SpannableString(this)
        .apply {
            // Requires 0 <= start <= end <= length; the exclusive flags leave text inserted at
            // either edge uncolored.
            setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
