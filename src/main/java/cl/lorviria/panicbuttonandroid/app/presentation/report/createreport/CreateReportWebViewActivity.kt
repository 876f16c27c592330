/*
 * Gets a device location, asks the view model for a report-creation link and shows the result in
 * an embedded WebView, a custom tab or the system browser. onCreate reads the map camera position
 * and report type from the extras. When both are present it tries the last known location right
 * away; otherwise it shows the loader. onResume registers a local broadcast receiver and runs GPS
 * and permission checks before requesting location updates. The first usable location dispatches
 * NotifyCoordinatesAreReady, and reportCreationLinkWasRequested makes sure this happens only once.
 * View state drives the loader and error dialog, while one-shot effects pick where the link opens.
 * Each external launch closes the screen on success and falls back to the WebView on failure.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.createreport

import analytics.Analytics
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.datastore.clear.CurrentLocation
import browser.BrowserTabConfig
import browser.CustomTabLauncher
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.services.LocationService
import cl.lorviria.panicbuttonandroid.app.infrastructure.analytics.ReportEvents
import cl.lorviria.panicbuttonandroid.app.infrastructure.location.LocationServiceProvider
import map.converters.toLatLng
import app.crash.CrashReporter
import app.ui.binding.CreateReportWebViewBinding
import app.dialog2.AlertDialogHelper
import app.events.EventObserver
import map.model.GeoPoint
import app.ui.util.IntentLauncher
import permissions.PermissionRequester
import result.Result
import timber.log.Timber
import app.ui.view.setupToolbarWithTitle
import app.ui.extensions.setGone
import app.ui.extensions.setVisible

class CreateReportWebViewActivity : AppCompatActivity(), PermissionRequester.PermissionCallbacks {
    private lateinit var binding: CreateReportWebViewBinding
    /**
     * Built by the provider's factory and kept by the activity's ViewModelStore, so it survives
     * configuration changes while this activity's fields are reset.
     */
    private val viewModel: CreateReportWebViewModel by viewModels {
        CreateReportWebViewModelFactoryProvider.provide()
    }
    /**
     * Built on first access, which comes after onCreate, so `this` is a usable Context by then.
     */
    private val locationService: LocationService by lazy { LocationServiceProvider.provide(this) }
    /**
     * addNewTaskFlag is set because the activity finishes right after the tab opens.
     */
    private val browserTabProvider: CustomTabLauncher by lazy {
        CustomTabLauncher(
            context = this,
            config = BrowserTabConfig(toolbarColorId = R.color.colorPrimary, addNewTaskFlag = true)
        )
    }
    private val linkIntentUtils: IntentLauncher by lazy { IntentLauncher() }
    /**
     * A missing or non-Location "extra_location" becomes null, and that closes the screen.
     * runCatching drops any exception from reading the extra or handling it, so a failing
     * broadcast changes nothing.
     */
    private val newLocationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            runCatching {
                onLocationReceivedFromService(
                    intent.getParcelableExtra<Parcelable>("extra_location") as? Location
                )
            }
        }
    }

    /**
     * Whether the last URL checked was an intent deep link that got launched.
     */
    private var isDeepLinkHandled: Boolean = false
    /**
     * Once the link is requested, later location updates don't request it again.
     */
    private var reportCreationLinkWasRequested: Boolean = false
    /**
     * Null when the extra is missing or is not a GeoPoint. It is sent as-is to the view model next
     * to the device coordinates.
     */
    private var mapCameraCoordinates: GeoPoint? = null
    /**
     * Stays at -1 only when the intent has no extras bundle at all; see getReportTypeFromExtras.
     */
    private var reportType: Int = INVALID_REPORT_TYPE

    private fun hasLocationPermissions(): Boolean {
        return locationService.hasLocationPermissions()
    }

    private fun hideLoading() {
        binding.loading.setGone()
    }

    private fun isGpsEnabled(): Boolean {
        return locationService.isGpsEnabled(this)
    }

    /**
     * The WebView is hidden first so nothing flashes behind the tab. finish() runs only if open()
     * returns without throwing. If it throws, the WebView is shown again and the URL loads there,
     * so the user still gets the page.
     */
    private fun launchChromeTabWith(url: String) {
        hideLoading()
        binding.webview.visibility = View.GONE
        val result = runCatching { browserTabProvider.open(url).also { finish() } }
        result.onFailure { throwable ->
            CrashReporter.recordWithLogs(throwable, url)
            binding.webview.visibility = View.VISIBLE
            loadWebViewWith(url)
        }
    }

    /**
     * There are two ways this can fail: createViewIntent returns Failure, or startActivity throws
     * because no app handles the intent. Both are logged and both load the URL in the WebView.
     */
    private fun launchSystemBrowserWith(url: String) {
        hideLoading()
        when (val intentResult = linkIntentUtils.createViewIntent(url)) {
            is Result.Success -> {
                val result = runCatching { startActivity(intentResult.value).also { finish() } }
                result.onFailure { throwable ->
                    CrashReporter.logThrowable(throwable)
                    loadWebViewWith(url)
                }
            }
            is Result.Failure -> {
                CrashReporter.logThrowable(intentResult.throwable)
                loadWebViewWith(url)
            }
        }
    }

    /**
     * Hides the loader first, because this method is also the fallback after a failed browser
     * launch.
     */
    private fun loadWebViewWith(url: String) {
        hideLoading()
        binding.webview.loadUrl(url)
    }

    /**
     * State is rendered on every change. Effects go through EventObserver, so they are kept apart
     * from the state stream.
     */
    private fun observeViewStateChanges() {
        viewModel.viewState.observe(this, ::renderViewState)
        viewModel.viewEffect.observe(this, EventObserver(::renderViewEffect))
    }

    /**
     * Called from the broadcast receiver. Once the link has been requested, later updates are
     * ignored. A null location ends the screen, because no coordinates means no link can be built.
     */
    private fun onLocationReceivedFromService(location: Location?) {
        if (reportCreationLinkWasRequested) return
        if (location == null) {
            val nullEx = NullPointerException("unable to get device location")
            CrashReporter.logException(nullEx)
            Timber.w("Closing screen because device location could not be fetched")
            finish()
            return
        }

        hideLoading()
        requestLinkToCreateReport(location.toLatLng())
    }

    private fun processIfItsDeepLink(url: String?): Boolean {
        if (isDeepLinkHandled) return false

        if (url == null) return false
        val isIntentDeeplink = url.startsWith("intent://")
        if (!isIntentDeeplink) return false

        return try {
            // URI_INTENT_SCHEME reads action, package, extras and the rest from the
            // "#Intent;…;end" part of the URL.
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                // Only let the page open what a browser would be allowed to open
                addCategory(Intent.CATEGORY_BROWSABLE)
                // With no explicit component and no selector, resolution goes only through action,
                // data and categories, so the page can't target a chosen activity.
                component = null
                selector = null
            }
            startActivity(intent)
            true
        } catch (ex: ActivityNotFoundException) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            } catch (ex: Exception) {
                CrashReporter.logException(ex)
            }
            false
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
            false
        }
    }

    /**
     * Each effect carries the URL and chooses the destination; all three paths end up at
     * loadWebViewWith if the external launch fails.
     */
    private fun renderViewEffect(effect: CreateReportWebViewEffect) {
        when (effect) {
            is CreateReportWebViewEffect.NavigateToWebView -> loadWebViewWith(effect.url)
            is CreateReportWebViewEffect.NavigateToChromeTab -> launchChromeTabWith(effect.url)
            is CreateReportWebViewEffect.NavigateToSystem -> launchSystemBrowserWith(effect.url)
        }
    }

    /**
     * GetLinkSuccess only logs. The actual navigation comes from the matching effect in
     * renderViewEffect.
     */
    private fun renderViewState(viewState: CreateReportWebViewState) {
        when (viewState) {
            CreateReportWebViewState.Loading -> showLoading()
            CreateReportWebViewState.GetLinkError -> showError()
            is CreateReportWebViewState.GetLinkSuccess -> Timber.d("Link fetched successfully: ${viewState.url}")
        }
    }

    /**
     * When there is no last known location, nothing is dispatched and the loader is not shown
     * here. The link then waits for the first location broadcast after updates are requested in
     * onResume.
     */
    private fun requestLinkToCreateReport() {
        val location = locationService.getLastKnownLocation()
        if (location != null) return requestLinkToCreateReport(location.toLatLng())
        Timber.w("Nonexistent last known location. Waiting for GPS response...")
    }

    /**
     * The flag is set after dispatching. It stops both the broadcast receiver and the onResume
     * checks from requesting again.
     */
    private fun requestLinkToCreateReport(coordinates: GeoPoint) {
        viewModel.dispatch(CreateReportWebViewAction.NotifyCoordinatesAreReady(
            coordinates, mapCameraCoordinates, reportType
        ))
        reportCreationLinkWasRequested = true
    }

    /**
     * The outcome comes back through onRequestPermissionsResult and PermissionRequester to
     * onPermissionsGranted or onPermissionsDenied.
     */
    private fun requestLocationPermissions() {
        val rationale = getString(R.string.rationale_location)
        PermissionRequester.requestPermissions(this, rationale, RC_LOCATION, *perms)
    }

    private fun setupWebView() {
        with(binding.webview) {

            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Each navigation is new: a link launched earlier doesn't stop this one.
                    isDeepLinkHandled = false
                    // Returning true tells the WebView not to load the URL itself, because an
                    // external app took it.
                    isDeepLinkHandled = processIfItsDeepLink(request?.url?.toString())
                    return isDeepLinkHandled
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Also catches intent URLs reached without shouldOverrideUrlLoading, such as
                    // page-driven loads. The result replaces the flag for the next check.
                    isDeepLinkHandled = processIfItsDeepLink(url)
                    // Runs on every finished page, so one session can send several events that all
                    // carry the same reportType.
                    trackCreateReportEvent()
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Only logged with the report type and failing URL. The WebView keeps showing
                    // whatever its default error handling gives.
                    val exception =
                        IllegalStateException("ReportType: $reportType, url: ${request?.url?.toString()}")

                    CrashReporter.logException(exception)
                }
            }
            // Both are enabled for the report page loaded here.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
        }
    }

    /**
     * The dialog can't be dismissed, so the user must choose. Opening settings leaves the activity
     * paused, and on return onResume checks GPS again. Cancel closes the screen.
     */
    private fun showEnableGpsDialog() {
        AlertDialogHelper.createResourceDialog(
            context = this,
            titleResId = R.string.oops,
            messageResId = R.string.disabled_location_services,
            canCancel = false,
            positiveAction = Pair(R.string.activate_localization_services) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
            },
            negativeAction = Pair(R.string.cancel) {
                finish()
            },
        )
    }

    private fun showError() {
        hideLoading()
        showErrorAlertDialog()
    }

    /**
     * Shown when the link request fails. OK is the only way out, and it closes the screen.
     */
    private fun showErrorAlertDialog() {
        AlertDialogHelper.createResourceDialog(
            context = this,
            titleResId = R.string.oops,
            messageResId = R.string.an_error_occurred_try_again,
            canCancel = false,
            positiveAction = Pair(R.string.ok) {
                finish()
            }
        )
    }

    private fun showLoading() {
        binding.loading.setVisible()
    }

    private fun trackCreateReportEvent() {
        Analytics.trackEvent(
            trackWith = AnalyticsProvider.AMPLITUDE,
            event = ReportEvents.CreateReportFromWebView(reportType)
        )
    }

    /**
     * The binding must be inflated before setupWebView and before any render call, because they
     * all use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreateReportWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbarWithTitle(binding.toolbar, getString(R.string.app_name), showHomeAsUp = true)
        setupWebView()

        mapCameraCoordinates = getMapCameraPositionFromExtras()
        reportType = getReportTypeFromExtras()
        // Using the last known location early is tried only when both extras are valid. Without
        // them the loader stays up until a location broadcast arrives.
        if (canRequestLinkFor(mapCameraCoordinates, reportType)) {
            requestLinkToCreateReport()
        } else {
            showLoading()
        }

        observeViewStateChanges()
    }

    /**
     * While paused, location broadcasts are not received, and onResume registers the receiver
     * again.
     */
    override fun onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newLocationReceiver)
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters again in case the activity is destroyed without the receiver having been
        // removed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newLocationReceiver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish(); return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Location is required, so a denial closes the screen.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        finish()
    }

    /**
     * Updates arrive as CurrentLocation.ACTION broadcasts on newLocationReceiver.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        locationService.requestLocationUpdates()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequester.handlePermissionsResult(
            requestCode, permissions, grantResults, this
        )
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume and unregistered on pause.
        val filter = IntentFilter(CurrentLocation.ACTION)
        LocalBroadcastManager.getInstance(this).registerReceiver(newLocationReceiver, filter)

        // With both extras present and the link already requested no location updates are needed,
        // so GPS and permission checks are skipped.
        if (canRequestLinkFor(mapCameraCoordinates, reportType) && reportCreationLinkWasRequested) return
        // GPS is checked before permissions. With GPS off, only the settings dialog is shown, and
        // permissions are asked after returning.
        when (isGpsEnabled()) {
            true -> when (hasLocationPermissions()) {
                true -> locationService.requestLocationUpdates()
                else -> requestLocationPermissions()
            }
            else -> showEnableGpsDialog()
        }
    }

    /**
     * Both the coordinates and a report type other than -1 are required. A missing position alone
     * is enough to wait for device location first.
     */
    private fun canRequestLinkFor(coordinates: GeoPoint?, reportType: Int): Boolean {
        return coordinates != null && reportType != INVALID_REPORT_TYPE
    }

    private fun getMapCameraPositionFromExtras(): GeoPoint? {
        // A null value stored by createIntent comes back as null here too.
        return intent?.extras?.getSerializable(EXTRA_MAP_CAMERA_POSITION) as? GeoPoint
    }

    private fun getReportTypeFromExtras(): Int {
        // Bundle.getInt returns 0 for a missing key, so -1 results only when the extras bundle
        // itself is null.
        return intent?.extras?.getInt(EXTRA_REPORT_TYPE) ?: INVALID_REPORT_TYPE
    }

    companion object {
        /**
         * Map camera coordinates passed to CreateReportWebViewActivity
         * through intent extras. @see [createIntent]
         */
        internal const val EXTRA_MAP_CAMERA_POSITION =
            "create_report_web_view.extras.map_camera_position"

        /**
         * Report type passed to CreateReportWebViewActivity through intent extras.
         */
        internal const val EXTRA_REPORT_TYPE = "create_report_web_view.extras.report_type"

        private const val RC_LOCATION = 1
        private const val INVALID_REPORT_TYPE = -1
        /**
         * Both fine and coarse location are requested together under RC_LOCATION.
         */
        private val perms = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        /**
         * The coordinates may be null. That key is then stored with a null value, and the screen
         * treats it as missing.
         */
        @JvmStatic
        fun createIntent(context: Context, coordinates: GeoPoint?, reportType: Int): Intent {
            return Intent(context, CreateReportWebViewActivity::class.java).apply {
                putExtras(bundleOf(
                    EXTRA_MAP_CAMERA_POSITION to coordinates,
                    EXTRA_REPORT_TYPE to reportType)
                )
            }
        }
    }
}
