package viewextensions

import android.widget.TextView
import androidx.annotation.StringRes
import app.text2.TextChangeListener
import cl.lorviria.safeui.inputs.SFInputView

/**
 * Shows the input in its error state with [errorStringId] as message while the value is not
 * valid, and back in its normal state once it is.
 */
fun SFInputView.setErrorResource(isValid: Boolean, @StringRes errorStringId: Int) {
    if (isValid) {
        resetState()
    } else {
        setErrorText(context.getString(errorStringId))
    }
}

/**
 * Sets the label of a field the user must fill, marked with an asterisk.
 */
fun TextView.setTextWithRequiredIndicator(@StringRes stringId: Int) {
    text = context.getString(stringId) + " *"
}

/**
 * Calls [onTextChanged] with the input's text each time the user changes it.
 */
fun SFInputView.addTextChangedListener(onTextChanged: (String) -> Unit) {
    addObserver(object : TextChangeListener {
        override fun onTextChanged(text: String) = onTextChanged(text)
    })
}
