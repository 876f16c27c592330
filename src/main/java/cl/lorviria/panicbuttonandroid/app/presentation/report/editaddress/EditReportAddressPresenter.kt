/*
 * Drives a screen where the user drags a map to set a report's position and edits its address
 * text. onViewCreated reads the extras and creates the location service if permission is already
 * granted. onMapViewReady then places the pin and camera, and it may ask for the device location.
 * Camera moves write coordinates into currentReport in place and reverse-geocode them through
 * getAddressesByLocation and parseReportAddress. Picking a search suggestion forward-geocodes the
 * text and moves the camera. Submit logs an analytics event, then hands the report coordinates,
 * the address text and the flow source back to the view.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.editaddress

import android.content.Context
import android.location.Location
import android.os.Bundle

import analytics.Analytics
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import app.crash.CrashReporter
import app.geocode.GetAddressesByLocation
import app.geocode.GetAddressesByName
import app.suggestions.PlacesSuggestionSearch
import app.suggestions.search.SuggestionsListener
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CreateReportFlowSource
import cl.lorviria.panicbuttonandroid.app.domain.exceptions.GetPlacesSuggestionsError
import cl.lorviria.panicbuttonandroid.app.domain.services.LocationService
import cl.lorviria.panicbuttonandroid.app.models.PlacesSuggestion
import cl.lorviria.panicbuttonandroid.app.models.room.getFrameworkLocation
import cl.lorviria.panicbuttonandroid.app.models.room.getLocationModel
import cl.lorviria.panicbuttonandroid.app.ui.report.LocationExtensions
import cl.lorviria.shared.data.database.entities.reports.Report
import map.converters.toLatLng
import map.converters.toLocation
import map.model.GeoPoint
import kotlinx.coroutines.launch
import result.Result
import settings.map.MapSettings
import timber.log.Timber

class EditReportAddressPresenter(
    private val view: EditReportAddressContract.View,
    private val parseReportAddress: ParseReportAddress,
    private val getAddressesByLocation: GetAddressesByLocation,
    private val getAddressesByName: GetAddressesByName,
    private val locationServiceFactory: LocationServiceFactory,
    private val getPlacesSuggestions: PlacesSuggestionSearch,
    private val mapsPreferences: MapSettings,
    private val crashTracker: CrashReporter
) : EditReportAddressContract.Presenter {

    /**
     * Deserialized from the extras. Camera moves and suggestion picks overwrite its latitude and
     * longitude, and submit returns them. When it is null, those updates are skipped and submit
     * returns null coordinates.
     */
    private var currentReport: Report? = null
    /**
     * Taken from EXTRA_REQUIRE_USER_LOCATION. It gates the subscribe and unsubscribe calls on
     * resume and pause, the location request, and applying a received fix.
     */
    private var currentRequireUserLocation = false
    /**
     * Set only from the extras or by onAddressTextUpdating. Reverse-geocoded text goes to the
     * view, not straight into this field.
     */
    private var currentReportAddress: String? = null
    private var currentFlowSource: CreateReportFlowSource? = null
    /**
     * One-shot flag. It is set when a location fix arrives in the SafeCam flow and cleared by the
     * next reverse-geocode success, so only that one lookup passes true to updateAddressText.
     */
    private var isFirstTimeLoadingAddressBySafeCamFlow = false

    /**
     * Stays null until permission is granted, through setupLocationService or
     * onLocationPermissionsGranted. Every use goes through a safe call, so earlier calls do
     * nothing.
     */
    private var locationService: LocationService? = null
    /**
     * Queried from the service on each read rather than cached, and null while there is no
     * service.
     */
    private val lastKnownLocation: Location?
        get() = locationService?.getLastKnownLocation()

    override fun onViewCreated(extras: Bundle?) {
        extractParamsFromExtras(extras)
        setupLocationService()
    }

    override fun onViewsBound() {
        view.updateAddressInputView(currentReportAddress)
        if (isSafeCamFlow) {
            view.updateViewLabelsBySafeCamFlow()
        }
    }

    /**
     * Subscribing here is paired with unsubscribing in onViewPaused, and both happen only when
     * user location is required.
     */
    override fun onViewResumed() {
        view.updateMapType(mapsPreferences.mapType)
        if (currentRequireUserLocation) {
            view.subscribeToLocationChanges()
        }
    }

    override fun onViewPaused() {
        if (currentRequireUserLocation) {
            view.unsubscribeFromLocationChanges()
        }
    }

    /**
     * The camera jumps without animation to the report's stored position before any location
     * request, so a valid report position is shown first.
     */
    override fun onMapViewReady() {
        view.setReportPin(currentReport)
        currentReport?.let { report ->
            report.getLocationModel()?.let { locationModel ->
                view.updateCameraPosition(locationModel, animate = false)
            }
        }
        requestLocationIfRequired()
    }

    /**
     * Creates the service that was missing at onViewCreated, then retries the request that could
     * not run while locationService was null.
     */
    override fun onLocationPermissionsGranted() {
        locationService = locationServiceFactory.create()
        requestLocationIfRequired()
    }

    override fun onCameraPositionFetched(geoPoint: GeoPoint?) {
        val location = geoPoint ?: return
        // apply returns the report, so also runs only when currentReport is non-null. A null
        // geoPoint or a null report updates nothing and starts no lookup.
        currentReport?.apply {
            latitude = location.latitude
            longitude = location.longitude
        }?.also {
            calculateAddressFromLocation(it.latitude, it.longitude)
        }
    }

    override fun onAddressTextUpdating(newAddress: String) {
        currentReportAddress = newAddress
    }

    /**
     * Only the first non-null fix is used, because updates stop and the view unsubscribes before
     * the fix is applied.
     */
    override fun onSubscribedLocationReceived(location: Location?) {
        location?.let {
            locationService?.stopLocationUpdates()
            view.unsubscribeFromLocationChanges()
            updateViewsIfUserLocationRequired(it)
        }
    }

    override fun onAddressInputViewTextChanged(s: CharSequence?) {
        s?.let {
            val characterLength = it.length
            view.isAddressCloseIconVisible(characterLength > 0)
            // Outside SafeCam the button is always enabled, even with empty text. In SafeCam it
            // needs at least one character, for example "" gives false and "A" gives true.
            val shouldActiveSubmitButton = !isSafeCamFlow || (isSafeCamFlow && characterLength > 0)
            view.isSubmitButtonEnabled(shouldActiveSubmitButton)
        }
    }

    override fun onSuggestionsQuerySubmitted(query: String) {
        // Results arrive through the listener. An empty list is only logged and is still rendered.
        getPlacesSuggestions.search(query, object : SuggestionsListener {
            override fun onComplete(suggestions: List<PlacesSuggestion>) {
                if (suggestions.isEmpty()) {
                    Timber.w("Empty suggestions")
                }
                view.renderSuggestions(suggestions)
            }

            override fun onError(error: GetPlacesSuggestionsError) {
                crashTracker.logException(error)
                view.renderSuggestionsError()
            }
        })
    }

    override fun onPreviewItemClicked(address: String) {
        view.getWorkScope().launch {
            // Asks for at most one match and uses the first one. The report is updated before the
            // camera moves there with animation. Failures are only logged and reported.
            when (val suggestions = getAddressesByName.fetchAddresses(address, 1)) {
                is Result.Success -> suggestions.value.first().let {
                    updateReportPositionFrom(it.latitude, it.longitude)
                    view.updateCameraPosition(it.latitude, it.longitude, animate = true)
                }
                is Result.Failure -> {
                    Timber.e(suggestions.throwable)
                    crashTracker.recordWithLogs(suggestions.throwable, "address: $address")
                }
            }
        }
    }

    override fun onSubmitButtonClicked() {
        // The analytics event is sent before the result is set. The result carries the report's
        // coordinates and the typed or initial address.
        trackEventSaveAddress()
        view.setResultWith(
            currentReport?.latitude,
            currentReport?.longitude,
            currentReportAddress,
            currentFlowSource
        )
    }

    override fun onMyLocationViewClicked() {
        // Without permission the tap requests permission instead. With permission but no last
        // known location, nothing happens.
        if (view.locationPermissionsGranted()) {
            lastKnownLocation?.let {
                view.updateCameraPosition(it.toLatLng(), true)
            }
        } else {
            view.requestLocationPermission()
        }
    }

    override fun isPositionWithinTheLimit(context: Context, location: Location): Boolean {
        // Returns false while the location service has not been created.
        return locationService?.isWithinTheLimit(context, location) ?: false
    }

    override val currentMapPreferences: MapSettings get() = mapsPreferences

    override fun calculateAddressFromLocation(latitude: Double, longitude: Double) {
        // Runs in the view's work scope and uses only the first address.
        view.getWorkScope().launch {
            when (val addresses = getAddressesByLocation.fetchAddresses(latitude, longitude, 1)) {
                is Result.Success -> addresses.value.first().let { address ->
                    val updatedAddress = parseReportAddress(address)
                    // The flag is read before it is reset, so it is true for exactly one lookup
                    // after a SafeCam fix.
                    val shouldUpdateAddress = isFirstTimeLoadingAddressBySafeCamFlow
                    isFirstTimeLoadingAddressBySafeCamFlow = false
                    view.updateAddressText(updatedAddress, shouldUpdateAddress)
                }
                is Result.Failure -> {
                    addresses.throwable.printStackTrace()
                    crashTracker.recordWithLogs(
                        addresses.throwable,
                        "location: {$latitude, $longitude}"
                    )
                }
            }
        }
    }

    private fun extractParamsFromExtras(extras: Bundle?) {
        // A missing key keeps the current default. A stored value that is not a Report becomes
        // null through as?.
        extras ?: return
        if (extras.containsKey("EXTRA_REPORT")) {
            currentReport = extras.getSerializable("EXTRA_REPORT") as? Report
        }
        if (extras.containsKey("EXTRA_REPORT_ADDRESS")) {
            currentReportAddress = extras.getString("EXTRA_REPORT_ADDRESS")
        }
        currentFlowSource = extras.getString("EXTRA_FLOW_SOURCE")?.run {
            CreateReportFlowSource.fromRawValue(this)
        }
        currentRequireUserLocation =
            extras.getBoolean("EXTRA_REQUIRE_USER_LOCATION", false)
    }

    private val isSafeCamFlow: Boolean
        get() = currentFlowSource?.isSafeCamFlow == true

    private fun requestLocationIfRequired() {
        // No request is made when user location is not required, or when the report already holds
        // a non-default location. Otherwise the request is a no-op while the service is null.
        if (!currentRequireUserLocation) return

        val frameworkLocation = currentReport?.getFrameworkLocation()
        if (frameworkLocation != null && !with(LocationExtensions) { frameworkLocation.isDefault(false) }) {
            Timber.d("Not required to request location because report location is valid {$frameworkLocation}")
            return
        }

        locationService?.requestLocationUpdates()
    }

    private fun setupLocationService() {
        // Called once from onViewCreated. If permission is denied, the service stays null until
        // onLocationPermissionsGranted.
        if (view.locationPermissionsGranted()) {
            locationService = locationServiceFactory.create()
        } else {
            view.requestLocationPermission()
        }
    }

    private fun trackEventSaveAddress() {
        // With no camera position, no event is logged, but onSubmitButtonClicked still sets the
        // result.
        val currentCameraPosition = view.getCurrentCameraPosition() ?: run {
            Timber.w("null currentCameraLatLng")
            return
        }
        // Wraps the camera position as a Location so the location service can check it against its
        // limit.
        val location = currentCameraPosition.toLocation("currentMapLocation")
        trackEventSaveAddress(
            currentReportAddress,
            isPositionWithinTheLimit(view.getCurrentContext(), location)
        )
    }

    private fun trackEventSaveAddress(address: String?, isWithinTheLimit: Boolean) {
        val data = mapOf(
            "New address" to address,
            "Is within the limit" to isWithinTheLimit
        )

        Analytics.trackEventWithMap(
            AnalyticsProvider.AMPLITUDE,
            "Edit Report Address - Save button",
            data
        )
    }

    private fun updateReportPositionFrom(latitude: Double, longitude: Double) {
        // Does nothing when no report was passed in.
        currentReport?.apply {
            this.latitude = latitude
            this.longitude = longitude
        }
    }

    private fun updateViewsIfUserLocationRequired(location: Location) {
        Timber.d("Trying to update view with new location {$location}")
        if (!currentRequireUserLocation) return
        // The flag is set before the camera moves, so the next reverse-geocode success overwrites
        // the address text once.
        if (isSafeCamFlow) {
            isFirstTimeLoadingAddressBySafeCamFlow = true
        }
        view.updateCameraPosition(
            latitude = location.latitude,
            longitude = location.longitude,
            animate = false
        )
    }
}
