/*
 * Turns scanned strings into navigation. Each scan is parsed locally, and a valid SAFE tag link
 * starts an asynchronous status lookup. Depending on the outcome, the code opens the browser,
 * opens the link-tag view or reports an error. Progress goes out as states through safeTagState,
 * while destinations and errors go out as Event-wrapped effects through viewEffect. The view
 * drives everything through dispatch: on ViewCreated the about view appears only when storage
 * reports a first-time scan, and dismissing it records that scan as done.
 */
package cl.lorviria.brinono.presentation.scan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMessageIds
import app.events.Event
import app.safetag.LinkStatus
import browser.CustomTabLauncher
import cl.lorviria.brinono.domain.exceptions.InvalidSafeTagException
import kotlinx.coroutines.launch
import result.Result
import brinono.avatar.FirstTimeScanStorage
import brinono.usecase.GetSafeTagInfo
import brinono.usecase.SafeTagUrlParser
import brinono.usecase.SafeTagUrlResult.SafeTagUrlInvalid
import brinono.usecase.SafeTagUrlResult.SafeTagUrlValid
import brinono.usecase.UriValidationError
import timber.log.Timber

/**
 * Business logic for the screen in charge of scanning and ID SAFE Tag and redirect the user to the
 * correct destination based on the SAFE Tag status.
 */
class ScanSafeTagViewModel(
    private val isValidSafeTagLink: SafeTagUrlParser,
    private val getSafeTagStatus: GetSafeTagInfo,
    private val browserTabProvider: CustomTabLauncher,
    private val brinoNoPrefs: FirstTimeScanStorage,
    private val isDebugMode: Boolean,
) : ViewModel() {

    /**
     * Read from storage once, on first access, and cached for this view model's lifetime. After
     * markFirstTimeScanningDone it still reads true here, so each later dismissal of the about
     * view marks it done again.
     */
    private val isFirstTimeScanning: Boolean by lazy { brinoNoPrefs.isFirstTimeScanning() }

    private val _safeTagState = MutableLiveData<ScanSafeTagState>()
    val safeTagState: LiveData<ScanSafeTagState>
        get() = _safeTagState

    private val _viewEffect = MutableLiveData<Event<ScanSafeTagEffect>>()
    val viewEffect: LiveData<Event<ScanSafeTagEffect>>
        get() = _viewEffect

    fun dispatch(action: ScanSafeTagAction) {
        when (action) {
            ScanSafeTagAction.ViewCreated -> onViewCreated()
            is ScanSafeTagAction.NotifyScanResult -> onScanResult(action.result)
            ScanSafeTagAction.ShowAboutView -> navigateToAboutView()
        }
    }

    /**
     * Returns true only when open returns normally. Any Throwable is logged and turned into false,
     * so the about view's callback gets a result instead of an exception.
     */
    private fun launchBrowserWith(url: String): Boolean {
        Timber.d("Navigating to: $url")
        var result = false
        try {
            browserTabProvider.open(url)
            result = true
        } catch (ignored: Throwable) {
            Timber.w("Error trying to launch URL | $url")
        }
        return result
    }

    private fun navigateToAboutView() {
        _viewEffect.setValue(
            Event(
                ScanSafeTagEffect.NavigateToAboutView(::launchBrowserWith, ::onAboutViewDismissed)
            )
        )
    }

    private fun onAboutViewDismissed() {
        when (isFirstTimeScanning) {
            true -> brinoNoPrefs.markFirstTimeScanningDone()
            false -> return
        }
    }

    private fun navigateToAboutViewIfRequired() {
        if (!isFirstTimeScanning) return
        navigateToAboutView()
    }

    private fun navigateToBrowser(url: String) {
        launchBrowserWith(url)
        // The effect is emitted whatever launchBrowserWith returned.
        _viewEffect.setValue(Event(ScanSafeTagEffect.NavigateToBrowser))
    }

    private fun navigateToLinkTag(safeTagUuid: String) {
        _viewEffect.setValue(Event(ScanSafeTagEffect.NavigateToLinkTagView(safeTagUuid)))
    }

    private fun notifyInvalidTagError(scannedValue: String, reason: UriValidationError) {
        _viewEffect.setValue(
            Event(ScanSafeTagEffect.ShowInvalidTagError(scannedValue, reason))
        )
    }

    private fun notifyUnknownError(ex: Throwable) {
        val (userMsgId, techMsg) = unknownErrorMessageBy(ex)
        _viewEffect.setValue(
            Event(ScanSafeTagEffect.ShowUnknownError(userMsgId, techMsg))
        )
    }

    private fun onInvalidScannedResult(
        scannedValue: String,
        invalidUrlResult: SafeTagUrlInvalid
    ) {
        notifyInvalidTagError(scannedValue, invalidUrlResult.reason)
    }

    private fun onScanResult(result: String) {
        Timber.d("Scanned value: $result")
        // Both states are set in the same call before any lookup, so active observers see Scanning
        // and then Validated. Handled arrives later, from the coroutine, and only for valid links.
        _safeTagState.setValue(ScanSafeTagState.Scanning)

        val safeTagLinkResult = isValidSafeTagLink.parse(result)
        _safeTagState.setValue(ScanSafeTagState.Validated(safeTagLinkResult.isValid))

        when (safeTagLinkResult) {
            is SafeTagUrlValid ->
                onValidScannedSafeTagLink(result, safeTagLinkResult.safeTagUuid)
            is SafeTagUrlInvalid -> onInvalidScannedResult(result, safeTagLinkResult)
        }
    }

    private fun onValidScannedSafeTagLink(scannedValue: String, safeTagUuid: String) {
        Timber.d("Scanned value is a valid SAFE tag link {$scannedValue} | uuid: $safeTagUuid")

        // viewModelScope runs on the main dispatcher, which setValue requires. Leaving the screen
        // cancels the scope, so a pending lookup then emits neither state nor effect.
        viewModelScope.launch {
            when (val safeTagInfoResult = getSafeTagStatus.getSafeTagInfo(safeTagUuid)) {
                is Result.Success -> {
                    val safeTagStatus = safeTagInfoResult.value
                    // For example, LINKED yields Handled(true) and a browser launch, NOT_LINKED
                    // yields Handled(false) and the link-tag view, and any other status yields
                    // Handled(false) with no effect.
                    val continueScanning = shouldContinueScanning(safeTagStatus.linkStatus)
                    _safeTagState.setValue(ScanSafeTagState.Handled(continueScanning))
                    Timber.d("Current SAFE tag status: ${safeTagStatus.linkStatus.name}")
                    when (safeTagStatus.linkStatus) {
                        LinkStatus.LINKED -> navigateToBrowser(scannedValue)
                        LinkStatus.NOT_LINKED -> navigateToLinkTag(safeTagStatus.safeTagUuid)
                        else -> {} // no-op
                    }
                }
                is Result.Failure -> {
                    val error = safeTagInfoResult.throwable
                    // A failed lookup always lets scanning resume, whatever the cause.
                    _safeTagState.setValue(ScanSafeTagState.Handled(true))
                    Timber.w(
                        error,
                        "Error trying to verify status of a SAFE Tag"
                    )
                    notifyUnknownError(error)
                }
            }
        }
    }

    private fun onViewCreated() {
        navigateToAboutViewIfRequired()
    }

    /**
     * postValue may be called from any thread, but the value is delivered later on the main
     * thread, not immediately.
     */
    fun setSafeTagViewStateForTesting(newState: ScanSafeTagState) {
        _safeTagState.postValue(newState)
    }

    fun setViewEffectForTesting(newEffect: ScanSafeTagEffect) {
        _viewEffect.postValue(Event(newEffect))
    }

    private fun shouldContinueScanning(linkStatus: LinkStatus): Boolean {
        return (linkStatus == LinkStatus.LINKED)
    }

    private fun unknownErrorMessageBy(ex: Throwable): Pair<Int, String?> {
        val msgId = ErrorMessageIds.unknownError
        // The technical message is filled only in debug mode for InvalidSafeTagException. Every
        // other case, including any release build, yields the generic unknownError id paired with
        // null.
        val msg = if (isDebugMode && ex is InvalidSafeTagException) {
            ex.reason.toString()
        } else {
            null
        }
        return Pair(msgId, msg)
    }
}
