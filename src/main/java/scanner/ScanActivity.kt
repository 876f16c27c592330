/*
 * Base screen for camera barcode scanning; a subclass supplies the presenter that receives scan
 * results, menu clicks and cancel events. onCreate checks camera permission: when granted it
 * inflates the layout, sets up the toolbar and starts the scanner; otherwise it requests the
 * permission, and the answer travels through EasyPermissions into this activity's callbacks and
 * then to permissionListener. The binding exists only after permission is granted, so pauseScanner
 * and resumeScanner check isBindingInitialized first. onResume binds late when permission arrived
 * meanwhile and resumes the camera, and onPause pauses it.
 */
package scanner

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.barcode.joinFormatNames
import app.barcode.toScanResult
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import app.ui.util.PermissionHelper
import app.ui.view.inflateBinding
import app.ui.view.setupToolbarWithTitle
import app.scanner.binding.ScannerScreenBinding as ActivityScanBinding
import com.google.android.material.appbar.MaterialToolbar
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import pub.devrel.easypermissions.EasyPermissions
import res.ScannerMenu
import res.ScannerViewIds
import scan.Permission
import scan.PermissionListener
import scan.ScanEventListener
import scan.SFScanViewConfig as ScanViewConfig

abstract class ScanActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    abstract val scannerPresenter: ScanEventListener
    protected lateinit var binding: ActivityScanBinding
    private var viewFinderVisible = true
    /**
     * Set once the user picks the positive button of the denied-permission dialog; onResume then
     * finishes the activity if the camera is still not permitted.
     */
    private var scanStarted = false
    open val viewConfig: ScanViewConfig = ScanViewConfig.default

    open val permissionListener: PermissionListener = object : PermissionListener {
        override fun onPermissionsGranted(
            requestCode: Int,
            perms: List<Permission>
        ) {
            bindViews()
        }

        override fun onPermissionsDenied(
            requestCode: Int,
            perms: List<Permission>
        ) {
            // The dialog appears only when some permission is permanently denied and the config
            // has dialog info; with no dialog info the activity just stays open, otherwise it
            // finishes.
            if (shouldShowRationale(perms)) {
                val dialogInfo = viewConfig.permissionDeniedDialogInfo ?: return
                showPermissionDialog(dialogInfo = dialogInfo)
            } else {
                finish()
            }
        }
    }

    open fun onDeniedPermissionDialogNegativeAction() {
        finish()
    }

    open fun onDeniedPermissionDialogPositiveAction() {
        // Tells the presenter to cancel and marks scanStarted; if the presenter throws, the
        // activity finishes instead.
        try {
            scannerPresenter.onCancel()
            scanStarted = true
        } catch (e: Exception) {
            finish()
        }
    }

    open fun navigateBack() {
        onBackPressed()
    }

    protected fun pauseScanner() {
        // Before permission there is no binding, so this does nothing rather than throw the
        // lateinit exception.
        if (isBindingInitialized()) {
            binding.barcodeView.pause()
        }
    }

    protected fun resumeScanner() {
        if (isBindingInitialized()) {
            binding.barcodeView.resume()
        }
    }

    open fun setViewFinderVisible(visible: Boolean) {
        // Reads binding without a guard, so call only after bindViews; hiding uses GONE, and
        // visibility is written only when it differs from the wanted state.
        viewFinderVisible = visible
        val barcodeView = binding.barcodeView
        val isVisible = barcodeView.viewFinder.visibility == View.VISIBLE
        if (isVisible != visible) barcodeView.viewFinder.visibility = if (visible) View.VISIBLE else View.GONE
    }

    open fun bindViews() {
        // Called from onCreate, from the permission-granted callback or from onResume; initScanner
        // needs binding to be set here first.
        binding = inflateBinding(ActivityScanBinding::inflate)
        val toolbar: MaterialToolbar = binding.toolbar
        setupToolbarWithTitle(
            toolbar,
            title = viewConfig.barTitle,
            showHomeAsUp = viewConfig.shouldShowBarNavigationIcon
        )
        initScanner()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ensurePermissionsAndBind()
    }

    open fun initScanner() {
        val extras = bundleOf(
            "SCAN_CAMERA_ID" to viewConfig.cameraId,
            "SCAN_FORMATS" to viewConfig.formats.joinFormatNames()
        )

        // The intent only carries settings: initializeFromIntent reads the camera id and the
        // joined format names from these extras.
        val customIntent = Intent().apply {
            putExtras(extras)
        }

        binding.barcodeView.let { barcodeView ->
            barcodeView.initializeFromIntent(customIntent)
            barcodeView.statusView.visibility = View.VISIBLE
            barcodeView.barcodeView.setMarginFraction(0.16)
            // Repositions the status view on every later layout of the barcode view, so it follows
            // the preview frame when sizes change.
            registerLayoutListener()
            barcodeView.viewFinder.setLaserVisibility(false)

            setupBarcodeCallback()
            barcodeView.resume()
        }

        scannerPresenter.onBack()
    }

    @Suppress("DEPRECATION")
    private fun setupBarcodeCallback() {
        val barcodeView = binding.barcodeView

        // SINGLE stops after the first decoded barcode; CONTINUOUS hands every decode to the
        // presenter, so it may receive the same code more than once.
        when (viewConfig.decodingMode) {
            ScanViewConfig.DecodingMode.SINGLE -> barcodeView.decodeSingle { result -> onBarcodeResult(result) }
            ScanViewConfig.DecodingMode.CONTINUOUS -> barcodeView.decodeContinuous { result -> onBarcodeResult(result) }
        }
    }

    private fun onBarcodeResult(result: BarcodeResult) {
        scannerPresenter.onScanResult(result.toScanResult())
    }

    private fun registerLayoutListener() {
        val barcodeView = binding.barcodeView

        barcodeView.addOnLayoutChangeListener {
                view: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ->
            onPreviewLayoutChanged(barcodeView, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPreviewLayoutChanged(
        barcodeView: DecoratedBarcodeView,
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // All positions are ignored; the status view's place is derived again from the viewfinder
        // frame.
        barcodeView.positionStatusViewFromResources()
    }

    protected fun showPermissionDialog(dialogInfo: ScanViewConfig.PermissionDeniedDialogInfo) {
        // Not cancelable, so the user must pick one of the two buttons, which call the overridable
        // positive and negative actions.
        AlertDialogHelper.createDialogWithCallbacks(
            context = this,
            title = DialogContent.ResourceContent(dialogInfo.titleResId),
            messageContent = DialogContent.ResourceContent(dialogInfo.messageResId),
            positiveResId = dialogInfo.positiveActionResId,
            negativeAction = dialogInfo.negativeActionResId to ::onDeniedPermissionDialogNegativeAction,
            canCancel = false,
            positiveCallback = ::onDeniedPermissionDialogPositiveAction
        )
    }

    private fun hasCameraPermission() = PermissionHelper.hasCameraPermission(this)

    private fun isCameraPermitted() = hasCameraPermission()

    open fun ensurePermissionsAndBind() {
        // When permission is missing, nothing is bound until the request result comes back through
        // onRequestPermissionsResult.
        if (isCameraPermitted()) {
            bindViews()
        } else {
            showPermissionRationale()
        }
    }

    private fun shouldShowRationale(perms: List<Permission>): Boolean {
        // True when the user has permanently denied any of these permissions, so the system will
        // no longer show its request.
        val allPermissions = perms.mapTo(mutableListOf()) { it.manifestPermission }
        return EasyPermissions.somePermissionPermanentlyDenied(this, allPermissions)
    }

    private fun showPermissionRationale() {
        // Rationale text and request code come from viewConfig; the same code comes back as
        // requestCode in the permission callbacks.
        PermissionHelper.requestCameraPermissionWithFragment(
            this,
            rationale = getString(viewConfig.permissionDescriptionResId),
            requestCode = viewConfig.permissionRequestCode
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(ScannerMenu.menuResId, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The two checks are independent, and the result of super is returned even when an item
        // was handled here.
        if (item.itemId == ScannerViewIds.menuItemId) {
            scannerPresenter.onMenuItemClick(item)
        }
        if (item.itemId == android.R.id.home) navigateBack()
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forward the result to EasyPermissions so the PermissionCallbacks of this activity are invoked.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Forward to the permission listener using typed Permission objects
        permissionListener.onPermissionsGranted(requestCode, Permission.parse(perms))
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        permissionListener.onPermissionsDenied(requestCode, Permission.parse(perms))
    }

    override fun onResume() {
        super.onResume()

        if (isCameraPermitted()) {
            // Covers permission that became available after onCreate without the granted callback
            // having bound the views.
            if (!isBindingInitialized()) {
                ensurePermissionsAndBind()
            }

            resumeScanner()
        } else if (scanStarted) {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the camera while in the background; it also works before binding, because
        // pauseScanner checks the binding.
        pauseScanner()
    }

    private fun isBindingInitialized(): Boolean = ::binding.isInitialized
}
