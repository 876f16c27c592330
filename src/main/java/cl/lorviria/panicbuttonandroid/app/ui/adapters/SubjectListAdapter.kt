/*
 * Binds each SubjectItem to a row for an adapter view, reusing a recycled row when one is given
 * and refilling its icon and title.
 */
package cl.lorviria.panicbuttonandroid.app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import cl.lorviria.panicbuttonandroid.app.R
import datastore.SubjectItem

/**
 * Rows of the feedback subject list, each with the subject's icon and title, in the given order.
 */
class SubjectListAdapter(
    context: Context,
    subjects: List<SubjectItem>
) : ArrayAdapter<SubjectItem>(context, 0, subjects) {

    /**
     * The parent gets layout id 0 because this override inflates item_feedback_subject itself.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.item_feedback_subject, parent, false)
        // A null item leaves the row with no icon and no title.
        val subject = getItem(position)
        view.findViewById<ImageView>(R.id.subject_icon).setImageDrawable(subject?.icon)
        view.findViewById<TextView>(R.id.subject_title).text = subject?.title
        return view
    }
}
