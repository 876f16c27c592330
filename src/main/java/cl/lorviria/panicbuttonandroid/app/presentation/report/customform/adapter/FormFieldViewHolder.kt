/*
 * Common base type so FieldsAdapter can hold both text and button rows.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.customform.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class FormFieldViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
