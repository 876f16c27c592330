/*
 * Camera scan screen for safe tags. It extends the base scan activity in continuous decoding mode
 * and acts as its own scan listener, forwarding scan results, menu clicks and back presses to
 * ScanSafeTagViewModel as actions. Two LiveData streams come back: safeTagState drives the
 * processing overlay and whether the scanner resumes, while viewEffect events trigger navigation,
 * the about pop-up or error dialogs. Most paths pause the scanner first and resume it only from a
 * dialog or pop-up callback, and observers are registered in initScanner after the base setup.
 */
package cl.lorviria.brinono.presentation.scan

import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.StringRes
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import app.events.EventObserver
import app.brinono.navigation.LinkTagNavigator
import result.Result
import scan.ScanEventListener
import scan.ScanResult
import scan.SFScanViewConfig as ScanViewConfig
import scanner.ScanActivity as BaseScanActivity
import strings.ErrorMessageIds
import timber.log.Timber
import app.brinono.ui.AnimatedOverlayView
import app.brinono.ui.SafeTagFactoryProvider
import app.brinono.ui.SafeTagPopUp
import brinono.usecase.UriValidationError
import app.ui.util.ExternalIntents

class ScanSafeTagActivity : BaseScanActivity(), ScanEventListener {

    /**
     * The viewModels delegate creates the view model on first access, using the factory from
     * SafeTagFactoryProvider.
     */
    private val viewModel: ScanSafeTagViewModel by viewModels { SafeTagFactoryProvider.createFactory(this) }

    private val permissionHelper by lazy {
        ExternalIntents(this, true)
    }

    /**
     * Overlay covering the scan view while a scanned tag is being processed.
     */
    private val scanOverlay by lazy {
        // The overlay is created and attached on first access, which setScanningVisible triggers,
        // so binding.mainContent must exist by then.
        AnimatedOverlayView(this).also {
            it.attachOnUiThread(this, binding.mainContent)
        }
    }

    /**
     * With continuous decoding, results keep arriving, which is why onScanResult pauses the
     * scanner before dispatching.
     */
    override val viewConfig: ScanViewConfig = ScanViewConfig.default.copy(
        permissionDeniedDialogInfo = ScanViewConfig.PermissionDeniedDialogInfo(
            ErrorMessageIds.permissionDialogTitle,
            ErrorMessageIds.permissionDialogMessage,
            ErrorMessageIds.permissionDialogPositiveButton,
            ErrorMessageIds.permissionDialogNegativeButton
        ),
        decodingMode = ScanViewConfig.DecodingMode.CONTINUOUS
    )

    /**
     * The activity itself receives the base scanner's callbacks.
     */
    override val scannerPresenter: ScanEventListener
        get() = this

    override fun initScanner() {
        // Observers are registered only after the base scanner setup returns.
        super.initScanner()
        observeSafeTagState()
        observeViewEffects()
    }

    override fun onMenuItemClick(menuItem: MenuItem) {
        viewModel.dispatch(ScanSafeTagAction.ShowAboutView)
    }

    override fun onCancel() {
        openAppSettings()
    }

    override fun onScanResult(scanResult: ScanResult) {
        // Pausing first keeps continuous decoding from delivering more results while the view
        // model handles this one.
        pauseScanner()
        viewModel.dispatch(ScanSafeTagAction.NotifyScanResult(scanResult.content))
    }

    override fun onBack() {
        // Back dispatches ViewCreated to the view model rather than finishing the activity.
        viewModel.dispatch(ScanSafeTagAction.ViewCreated)
    }

    /**
     * Opens the app settings.
     */
    private fun openAppSettings() {
        when (val result = permissionHelper.openAppSettings()) {
            is Result.Success -> {
                Timber.d("App settings launched successfully")
                result.value
            }
            is Result.Failure -> {
                // On failure the error is logged and rethrown, so the exception propagates out of
                // onCancel.
                Timber.e(result.throwable)
                throw result.throwable
            }
        }
    }

    private fun navigateToDetails(safeTagUuid: String) {
        LinkTagNavigator.start(this, LinkTagNavigator.LinkTagArgs(safeTagUuid))
        // Finishing removes the scanner from the back stack once the link-tag screen starts.
        finish()
    }

    private fun observeSafeTagState() {
        viewModel.safeTagState.observe(this, ::handleScannedSafeTagViewState)
    }

    private fun runWithValidation(
        validator: (String) -> Boolean,
        action: () -> Unit
    ) {
        pauseScanner()
        // Scanning resumes only inside the pop-up callback, after action has run.
        SafeTagPopUp.show(this, validator) {
            action()
            resumeScanner()
        }
    }

    private fun showInvalidTagDialog(uriValidationError: UriValidationError) {
        pauseScanner()
        val invalidTagErrorMessage = getString(ErrorMessageIds.invalidTagMessage)
        // The trailing callback resumes scanning, and the negative button's action does nothing
        // itself.
        AlertDialogHelper.createDialogWithCallbacks(
            context = this,
            title = DialogContent.ResourceContent(ErrorMessageIds.invalidTagTitle),
            messageContent = DialogContent.TextContent(invalidTagErrorMessage),
            positiveResId = ErrorMessageIds.invalidTagPositiveButton,
            negativeAction = ErrorMessageIds.invalidTagNegativeButton to { }
        ) {
            resumeScanner()
        }
    }

    private fun showErrorDialog(@StringRes messageId: Int, additionalInfo: String?) {
        pauseScanner()
        AlertDialogHelper.createDialogWithCallbacks(
            context = this,
            title = DialogContent.ResourceContent(ErrorMessageIds.errorTitle),
            messageContent = if (additionalInfo.isNullOrEmpty()) {
                DialogContent.ResourceContent(messageId)
            } else {
                DialogContent.TextContent("${getString(messageId)} ($additionalInfo)")
            },
            positiveResId = android.R.string.ok
        ) {
            resumeScanner()
        }
    }

    private fun handleScannedSafeTagViewState(viewState: ScanSafeTagState) {
        // Scanning shows the overlay; Validated shows it only for a valid tag; Handled hides it
        // and resumes or pauses per shouldContinueScanning; other states leave the view unchanged.
        when (viewState) {
            ScanSafeTagState.Scanning -> {
                Timber.d("Loading...")
                setScanningVisible(true)
            }
            is ScanSafeTagState.Validated -> {
                Timber.d("SAFE Tag has been validated")
                setScanningVisible(viewState.isValid)
            }
            is ScanSafeTagState.Handled -> {
                Timber.d("SAFE Tag has been handled")
                setScanningVisible(false)
                if (viewState.shouldContinueScanning) {
                    resumeScanner()
                } else {
                    pauseScanner()
                }
            }
            else -> Unit
        }
    }

    private fun setScanningVisible(visible: Boolean) {
        // Overlay and viewfinder are always toggled opposite each other: true shows the overlay
        // and hides the viewfinder.
        scanOverlay.visibility = if (visible) View.VISIBLE else View.GONE
        setViewFinderVisible(!visible)
    }

    private fun observeViewEffects() {
        viewModel.viewEffect.observe(this@ScanSafeTagActivity, EventObserver { viewEffect ->
            when (viewEffect) {
                is ScanSafeTagEffect.NavigateToBrowser -> {
                    // This effect only finishes the activity.
                    finish()
                }
                is ScanSafeTagEffect.NavigateToAboutView -> {
                    // onUrlSelected validates the pop-up input, and onAboutViewRendered runs
                    // before scanning resumes.
                    runWithValidation(viewEffect.onUrlSelected, viewEffect.onAboutViewRendered)
                }
                is ScanSafeTagEffect.NavigateToLinkTagView -> {
                    navigateToDetails(viewEffect.safeTagUuid)
                }
                is ScanSafeTagEffect.ShowInvalidTagError -> {
                    // The scanned value and reason go only to the log, and the dialog shows a
                    // fixed resource message.
                    Timber.w("Invalid tag {${viewEffect.scannedValue}} | reason: ${viewEffect.reason}")
                    showInvalidTagDialog(viewEffect.reason)
                }
                is ScanSafeTagEffect.ShowUnknownError -> {
                    showErrorDialog(viewEffect.userMessageId, viewEffect.techMessage)
                }
            }
        })
    }
}
