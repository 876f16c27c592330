/*
 * Binds the submit-button row of the custom form. It wires the click to the submit listener once
 * and copies the item's enabled flag onto the button on each bind.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.customform.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CustomReportFormField
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.FormFieldSubmitButton
import cl.lorviria.safeui.buttons.SFButton

class SubmitButtonViewHolder(itemView: View, submitButtonListener: FieldsAdapter.SubmitButtonListener): FormFieldViewHolder(itemView) {

    private val submitButton = itemView.findViewById<SFButton>(R.id.submitButton)

    /**
     * Set once at creation, so rebinding the holder to another item keeps the same listener.
     */
    init {
        submitButton.onClick = { submitButtonListener.onSubmit() }
    }

    fun bind(item: CustomReportFormField) {
        with(item as FormFieldSubmitButton) {
            if (isEnabled) {
                submitButton.enable()
            } else {
                submitButton.disable()
            }
        }
    }

    companion object {

        /**
         * Inflates without attaching to the parent, because RecyclerView attaches the row itself.
         */
        fun build(parent: ViewGroup, submitButtonListener: FieldsAdapter.SubmitButtonListener): SubmitButtonViewHolder
                = SubmitButtonViewHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_submit_button, parent, false),
                    submitButtonListener
                )

    }

}
