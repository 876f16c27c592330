/*
 * Turns a coordinates-ready action into a request for a report-creation web link and publishes the
 * outcome. dispatch passes the action's coordinates and report type, plus a language code read
 * once, to GetWebReportLink inside viewModelScope. The view state moves to Loading, then to
 * GetLinkSuccess or GetLinkError. On success a navigation effect, chosen by the link's browser
 * mode, is also posted wrapped in an Event.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.createreport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import cl.lorviria.panicbuttonandroid.app.data.network.ResultWrapper
import cl.lorviria.panicbuttonandroid.app.domain.reports.CreateReportWebLink
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.GetWebReportLink

import app.events.Event

import infowindow.factory.InfoWindowViewsFactory

import map.model.GeoPoint

class CreateReportWebViewModel(
    private val getWebReportLink: GetWebReportLink,
    private val getCurrentLanguage: InfoWindowViewsFactory
) : ViewModel() {

    private val _viewState = MutableLiveData<CreateReportWebViewState>()
    val viewState: LiveData<CreateReportWebViewState> = _viewState

    private val _viewEffect = MutableLiveData<Event<CreateReportWebViewEffect>>()
    val viewEffect: LiveData<Event<CreateReportWebViewEffect>>
        get() = _viewEffect

    /**
     * Computed on first use and kept for the ViewModel's lifetime, so a later language change is
     * not picked up.
     */
    private val currentLanguageCode: String by lazy {
        getCurrentLanguage.create().value
    }

    private fun getLinkToCreateReport(
        language: String,
        reportTypeId: Int,
        mapCameraCoordinates: GeoPoint?,
        deviceCoordinates: GeoPoint
    ) {
        // Set synchronously before the coroutine starts, so observers see Loading before any
        // result arrives.
        updateViewState(CreateReportWebViewState.Loading)
        viewModelScope.launch {
            when (val result = getWebReportLink(language, reportTypeId, mapCameraCoordinates, deviceCoordinates)) {
                is ResultWrapper.Success -> {
                    updateViewState(CreateReportWebViewState.GetLinkSuccess(result.value.url))
                    // The state is set before the effect, so state observers already hold the URL
                    // in GetLinkSuccess when the navigation effect is delivered.
                    _viewEffect.value = Event(result.value.viewEffectByLinkModel())
                }
                is ResultWrapper.Error,
                ResultWrapper.NetworkError -> {
                    // Both failure kinds map to the same state and emit no effect.
                    updateViewState(CreateReportWebViewState.GetLinkError)
                }
            }
        }
    }

    private fun updateViewState(state: CreateReportWebViewState) {
        _viewState.value = state
    }

    fun dispatch(action: CreateReportWebViewAction) {
        when (action) {
            is CreateReportWebViewAction.NotifyCoordinatesAreReady -> {
                getLinkToCreateReport(
                    language = currentLanguageCode,
                    reportTypeId = action.reportTypeId,
                    mapCameraCoordinates = action.mapCameraCoordinates,
                    deviceCoordinates = action.currentDeviceCoordinates
                )
            }
        }
    }

    /**
     * Exhaustive over the three browser modes; for example, a CHROME link with url U becomes
     * NavigateToChromeTab(U).
     */
    private fun CreateReportWebLink.viewEffectByLinkModel() = when (browserMode) {
        CreateReportWebLink.BrowserMode.CHROME -> CreateReportWebViewEffect.NavigateToChromeTab(url)
        CreateReportWebLink.BrowserMode.WEBVIEW -> CreateReportWebViewEffect.NavigateToWebView(url)
        CreateReportWebLink.BrowserMode.SYSTEM -> CreateReportWebViewEffect.NavigateToSystem(url)
    }
}
