/*
 * Security variant of the report-type picker, which gives the base fragment a
 * SecurityReportTypesAdapter that routes taps through its click listener.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.page

import cl.lorviria.panicbuttonandroid.app.ui.report.adapter.BaseReportTypesAdapter
import cl.lorviria.panicbuttonandroid.app.ui.report.adapter.SecurityReportTypesAdapter

class ChooseSecurityTypeFragment : ChooseReportTypeFragment() {
    override val reportTypesAdapter: BaseReportTypesAdapter = SecurityReportTypesAdapter(clickListener)
}
