/*
 * Compares two snapshots of UiReportType lists so that DiffUtil can tell a RecyclerView adapter
 * which rows changed. Rows are matched by id first, and a matched row is redrawn only when one of
 * the compared fields differs.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.adapter

import androidx.recyclerview.widget.DiffUtil

import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType.UiReportType

class ReportKeypadDiffCallback(
    private val oldList: List<UiReportType>,
    private val newList: List<UiReportType>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * Identity rests on the id alone, so a row that keeps its id but gets a new name still counts
     * as the same item and goes on to areContentsTheSame.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldRow = oldList[oldItemPosition]
        val newRow = newList[newItemPosition]

        return oldRow.id == newRow.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldRow = oldList[oldItemPosition]
        val newRow = newList[newItemPosition]

        // Only the fields listed here are compared, so a row is redrawn when any one of them
        // differs, including the two viewData colors; the id check repeats the one in
        // areItemsTheSame.
        return oldRow.id == newRow.id
                && oldRow.name == newRow.name
                && oldRow.category == newRow.category
                && oldRow.btnName == newRow.btnName
                && oldRow.imageName == newRow.imageName
                && oldRow.pinName == newRow.pinName
                && oldRow.description == newRow.description
                && oldRow.source == newRow.source
                && oldRow.hasCustomForm == newRow.hasCustomForm
                && oldRow.anonymousDefault == newRow.anonymousDefault
                && oldRow.anonymousVisible == newRow.anonymousVisible
                && oldRow.neighboursDefault == newRow.neighboursDefault
                && oldRow.neighboursVisible == newRow.neighboursVisible
                && oldRow.viewData.color == newRow.viewData.color
                && oldRow.viewData.colorToolbar == newRow.viewData.colorToolbar
    }
}
