/*
 * Opens a DynamicBottomSheet with offline reports content on the given activity's fragment manager
 * each time it is invoked with Unit.
 */
package cl.lorviria.panicbuttonandroid.app.presentation

import app.ui.dynamicsheet.DynamicBottomSheet
import qatool.ReportsOfflineSheetContent

/**
 * Shows the reports offline QA tool sheet.
 */
private class QaToolReportsOfflineListener(private val activity: MainActivity) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        DynamicBottomSheet(activity.supportFragmentManager, ReportsOfflineSheetContent()
        ).showSheet()
    }
}
