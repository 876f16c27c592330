/*
 * Supplies CreateReportWebViewModel to the ViewModel provider with its link use case and language
 * source.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.createreport

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.GetWebReportLink

import infowindow.factory.InfoWindowViewsFactory

class CreateReportWebViewModelFactory(
    private val getWebReportLink: GetWebReportLink,
    private val getCurrentLanguage: InfoWindowViewsFactory
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always returns CreateReportWebViewModel, cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        CreateReportWebViewModel(getWebReportLink, getCurrentLanguage) as T
}
