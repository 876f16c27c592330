/*
 * Defines the two sides of the report-settings screen. The View supplies strings and a title
 * refresh and shows the option list, while the Presenter loads items, saves changes and returns
 * the view title.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import app.notifications.OptionDestination
import app.notifications.ReportSettingsOption
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse

interface ReportSettingsDetailsContract {

    interface View {

        fun showItems(items: List<ReportSettingsOption>)

        fun getStringFrom(resourceId: Int): String

        fun getLabelFor(optionType: OptionDestination): String

        fun requestUpdatedReportName()
    }

    interface Presenter {

        /**
         * The callback reports the outcome, so the View can commit or roll back its local change.
         */
        fun updateSettings(reportTypeId: Int?, option: OptionDestination, value: Boolean, callback: CallbackAdapter<DefaultResponse>)

        /**
         * Suspends while the name is looked up, and returns the given fallback when no name is
         * available.
         */
        suspend fun getUpdatedViewTitle(fallback: String?): String

        fun settingOptionChanged(reportTypeId: Int, option: OptionDestination, value: Boolean)

        fun reloadItems()

        fun onViewCreated()

    }
}
