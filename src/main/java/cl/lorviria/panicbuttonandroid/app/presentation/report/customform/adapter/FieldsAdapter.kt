/*
 * Shows a custom report form as a RecyclerView list of text fields ending in one submit button. It
 * picks the holder kind from each item's type string. Text holders report edits through
 * TextFieldListener and read stored values back from it, while the button holder calls
 * SubmitButtonListener on a click. The button's enabled flag lives on its item, so
 * enableSubmitButton and disableSubmitButton change that item in place and rebind its row.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.customform.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CustomReportFormField
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.FormFieldSubmitButton

class FieldsAdapter(
    private val textFieldListener: TextFieldListener,
    private val submitButtonListener: SubmitButtonListener
): ListAdapter<CustomReportFormField, FormFieldViewHolder>(FieldsDiffCallback()) {

    interface TextFieldListener {
        fun onChange(fieldId: String, value: String?)
        fun valueOf(fieldId: String): String?
    }

    interface SubmitButtonListener {
        fun onSubmit()
    }

    companion object {
        const val TEXT_FIELD_TYPE = 0
        const val SUBMIT_BUTTON_TYPE = 1
    }

    /**
     * Treats the last item as the submit button, so the list must be nonempty and end with a
     * FormFieldSubmitButton, or the index or the cast fails; the row is rebound only when the flag
     * actually changes.
     */
    private fun updateSubmitButtonState(enabled: Boolean) {
        val position = itemCount - 1
        val submitButton = getItem(position) as FormFieldSubmitButton
        if (enabled) {
            if (!submitButton.isEnabled) {
                submitButton.isEnabled = enabled
                notifyItemChanged(position)
            }
        } else {
            if (submitButton.isEnabled){
                submitButton.isEnabled = enabled
                notifyItemChanged(position)
            }
        }
    }

    fun disableSubmitButton() = updateSubmitButtonState(false)

    fun enableSubmitButton() = updateSubmitButtonState(true)

    override fun getItemViewType(position: Int): Int = when (getItem(position).type) {
        "text" -> TEXT_FIELD_TYPE
        "submit_button" -> SUBMIT_BUTTON_TYPE
        else -> throw IllegalStateException("FieldsAdapter: Invalid custom form type")
    }

    override fun onBindViewHolder(holder: FormFieldViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TEXT_FIELD_TYPE -> {
                // The last field is the one just before the button: with four items, positions 0
                // to 2 are fields and 3 is the button, so only position 2 gets the Done action.
                val isLastTextFormField = position == (itemCount - 2)
                with(holder as TextFormFieldViewHolder) { bind(getItem(position), isLastTextFormField) }
            }
            SUBMIT_BUTTON_TYPE -> (holder as SubmitButtonViewHolder).bind(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormFieldViewHolder = when (viewType) {
        TEXT_FIELD_TYPE -> TextFormFieldViewHolder.build(parent, textFieldListener)
        SUBMIT_BUTTON_TYPE -> SubmitButtonViewHolder.build(parent, submitButtonListener)
        else -> throw IllegalStateException("FieldsAdapter: Invalid viewType")
    }

}
