/*
 * Wraps a single EditText in a FrameLayout and exposes only the operations the message input
 * needs. Text is read and written through messageText. A TextWatcher forwards every edit to the
 * one registered listener, including programmatic ones from the setter and clearContent. The
 * length limit is only stored and compared in isMaxMessageLengthExceeded; the field itself still
 * accepts longer text.
 */
package cl.lorviria.messages.presentation.components.internal

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.EditText
import android.widget.FrameLayout

/**
 * The text field of the chat's message input: the typed text, its length limit and a listener
 * told of every change.
 */
class MessageInputFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface ContentChangeListener {
        fun onMessageTextChanged(messageText: String)
    }

    /**
     * Created and added at full width as a property initializer, so it exists before the init
     * block attaches the watcher.
     */
    private val editText = EditText(context).also {
        it.isVerticalScrollBarEnabled = true
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    private var contentChangeListener: ContentChangeListener? = null
    /**
     * Stays Int.MAX_VALUE until set, so without setMaxMessageLength no text counts as too long.
     */
    private var maxMessageLength: Int = Int.MAX_VALUE

    var messageText: String
        get() = editText.text.toString()
        set(value) {
            editText.setText(value)
            // Puts the cursor after the last character; for "hi" the selection index is 2.
            editText.setSelection(value.length)
        }

    init {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty string. Edits made before a listener is
                // set are not replayed to it.
                contentChangeListener?.onMessageTextChanged(s?.toString().orEmpty())
            }
        })
    }

    fun setContentChangeListener(contentChangeListener: ContentChangeListener) {
        // Replaces any earlier listener, since only one is kept.
        this.contentChangeListener = contentChangeListener
    }

    fun setMaxMessageLength(maxMessageLength: Int) {
        this.maxMessageLength = maxMessageLength
    }

    fun clearContent() {
        messageText = ""
    }

    /**
     * Whitespace alone is no content.
     */
    fun hasContent(): Boolean = messageText.isNotBlank()

    /**
     * The comparison is strictly greater: with a limit of 10, ten characters pass and eleven
     * exceed it.
     */
    fun isMaxMessageLengthExceeded(): Boolean = messageText.length > maxMessageLength

    fun setTextColor(color: Int) = editText.setTextColor(color)

    fun setHintTextColor(color: Int) = editText.setHintTextColor(color)

    /**
     * The size is in raw pixels, so callers pass an already converted value such as the style's
     * sp-based size.
     */
    fun setTextSizePx(size: Float) = editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)

    fun setInputFieldScrollBarEnabled(enabled: Boolean) {
        editText.isVerticalScrollBarEnabled = enabled
    }

    fun setInputFieldScrollbarFadingEnabled(enabled: Boolean) {
        editText.isScrollbarFadingEnabled = enabled
    }

    /**
     * Only the start padding changes; the other three sides keep their current values.
     */
    fun setInputViewPaddingStartPx(start: Int) =
        editText.setPaddingRelative(start, editText.paddingTop, editText.paddingEnd, editText.paddingBottom)

    fun setInputViewPaddingEndPx(end: Int) =
        editText.setPaddingRelative(editText.paddingStart, editText.paddingTop, end, editText.paddingBottom)
}
