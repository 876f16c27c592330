/*
 * Binds one free-text field of the custom form: a title and placeholder for the device language,
 * the text kept by the listener, and the keyboard action that fits the field's place. Edits flow
 * out through TextFieldListener.onChange under the bound field's id, and bind reads the current
 * value back through valueOf, so the listener holds the form's values rather than the view.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.customform.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import app.ui.view.KeyboardUtils
import app.core.DeviceUtils
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CustomReportFormField
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.TextFormField

class TextFormFieldViewHolder(itemView: View, private val listener: FieldsAdapter.TextFieldListener) : FormFieldViewHolder(itemView) {

    /**
     * Assigned at the start of bind, before setText, so text-change callbacks fired by binding go
     * out under the newly bound field's id.
     */
    lateinit var textFormField: TextFormField

    private val title = itemView.findViewById<TextView>(R.id.title)
    private val content = itemView.findViewById<EditText>(R.id.formField)
    private val fieldContainer = itemView.findViewById<RelativeLayout>(R.id.formFieldContainer)

    init {
        content.doAfterTextChanged {
            listener.onChange(textFormField.id, it?.toString())
        }
        // Swaps the container background to show which field has focus.
        content.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                fieldContainer.setBackgroundResource(R.drawable.custom_form_pink_border_background)
            } else {
                fieldContainer.setBackgroundResource(R.drawable.custom_form_background)
            }
        }
        // Done clears focus, hides the keyboard and consumes the action. Any other action returns
        // false, so the default handling runs, such as moving to the next field.
        content.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                v.clearFocus()
                KeyboardUtils.hideKeyboard(itemView.context, v)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    fun bind(item: CustomReportFormField, isLast: Boolean) {
        textFormField = item as TextFormField
        val language = DeviceUtils.getLanguageCode()
        title.text = textFormField.getTitleFor(language)
        content.hint = textFormField.getPlaceholderFor(language)
        // A recycled holder still shows the text typed into its previous field, so the bound
        // field's own value replaces it. Unchanged text is not set again, as that would report it.
        val value = listener.valueOf(textFormField.id).orEmpty()
        if (content.text.toString() != value) content.setText(value)
        // Set on every bind because a recycled holder may move between the last field and an
        // earlier one.
        if (isLast) {
            content.imeOptions = EditorInfo.IME_ACTION_DONE
        } else {
            content.imeOptions = EditorInfo.IME_ACTION_NEXT
        }
    }

    companion object {

        fun build(parent: ViewGroup, listener: FieldsAdapter.TextFieldListener): TextFormFieldViewHolder
                = TextFormFieldViewHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_text_form_field, parent, false),
                    listener
                )

    }

}
