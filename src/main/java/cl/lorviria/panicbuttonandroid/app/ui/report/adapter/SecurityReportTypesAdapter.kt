/*
 * Report-type adapter that adds nothing to BaseReportTypesAdapter and uses its binding unchanged.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.adapter

import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType.UiReportType

class SecurityReportTypesAdapter(
    clickListener: (UiReportType) -> Unit
) : BaseReportTypesAdapter(clickListener)
