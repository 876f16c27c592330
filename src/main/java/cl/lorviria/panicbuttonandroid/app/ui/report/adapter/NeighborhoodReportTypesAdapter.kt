/*
 * Report-type adapter whose rows are bound by handing the inherited reportTypes list, position and
 * clickListener to ViewHolder.bind.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.adapter

import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType.UiReportType

class NeighborhoodReportTypesAdapter(
    clickListener: (UiReportType) -> Unit
) : BaseReportTypesAdapter(clickListener) {

    override fun onBindViewHolder(holder: ViewHolder, index: Int) {
        holder.bind(reportTypes, index, clickListener)
    }
}
