/*
 * Neighborhood variant of the report-type picker, which gives the base fragment a
 * NeighborhoodReportTypesAdapter wired to its click listener.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.page

import cl.lorviria.panicbuttonandroid.app.ui.report.adapter.BaseReportTypesAdapter
import cl.lorviria.panicbuttonandroid.app.ui.report.adapter.NeighborhoodReportTypesAdapter

class ChooseNeighborhoodTypeFragment : ChooseReportTypeFragment() {
    override val reportTypesAdapter: BaseReportTypesAdapter = NeighborhoodReportTypesAdapter(clickListener)
}
