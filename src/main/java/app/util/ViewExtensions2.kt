/*
 * View helpers for listening to text, setting vertical margins, changing visibility and reading
 * text. setVerticalMargin resolves a pixel value from an optional dimension resource, falling back
 * to a raw value. It applies that value above and below the view while keeping the current start
 * and end margins.
 */
package app.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import com.google.android.material.textfield.TextInputEditText
import timber.log.Timber

fun EditText.addAfterTextChangedListener(onChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {

        // Only the after-change callback is forwarded; a null Editable reaches onChanged as the
        // string "null".
        override fun afterTextChanged(editable: Editable?) {
            onChanged(editable.toString())
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

fun TextView.setVerticalMargin(@DimenRes marginValueResId: Int? = null, marginValue: Int = 0) {
    // Views whose layout params are not LinearLayout.LayoutParams are logged and left unchanged.
    val layoutParams = layoutParams as? LinearLayout.LayoutParams ?: run {
        Timber.e("Could not parse view's layout params to apply vertical margin")
        return
    }

    // A missing or failing resource lookup falls back to marginValue, so resource id 0 with
    // marginValue 8 yields 8 pixels above and below.
    val marginValueInPx = marginValueResId?.let {
        runCatching { context.resources.getDimensionPixelSize(it) }.getOrDefault(marginValue)
    } ?: marginValue

    layoutParams.setMargins(
        marginStart,
        marginValueInPx,
        marginEnd,
        marginValueInPx
    )
    // Reassigning the params makes the view request a new layout, so the margin takes effect.
    this.layoutParams = layoutParams
}

/**
 * GONE frees the view's space in the layout, whereas makeInvisible keeps that space.
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun EditText.getTextString(): String {
    return text.toString()
}

fun TextInputEditText.getTextString(): String {
    return this.text.toString()
}
