/*
 * Lets ListAdapter match form fields across list updates by id, and treats a matched field as
 * changed only when == on the old and new items is false.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.customform.adapter

import androidx.recyclerview.widget.DiffUtil
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CustomReportFormField

class FieldsDiffCallback: DiffUtil.ItemCallback<CustomReportFormField>() {

    override fun areContentsTheSame(oldItem: CustomReportFormField, newItem: CustomReportFormField): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: CustomReportFormField, newItem: CustomReportFormField): Boolean {
        return oldItem.id == newItem.id
    }

}
