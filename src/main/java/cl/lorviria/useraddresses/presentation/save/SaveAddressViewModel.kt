/*
 * Keeps the state of a flow that creates or edits a saved user address across a location screen, a
 * name screen and an update path. Events from the screens arrive through the two `dispatch`
 * overloads and change one shared `UserAddressUiModel`; each change replaces it with a copy.
 * Results go back to the screens as persistent `LiveData` states and as `Event`-wrapped effects.
 * The `userAddressId` saved-state argument decides whether the flow is Create or Update, and in
 * Update it loads the stored address when a screen is rebuilt. Pin moves and suggestion picks go
 * through reverse or forward geocoding to fill in the street fields; saving turns the model into a
 * payload and calls the create or update use case.
 */
package cl.lorviria.useraddresses.presentation.save

import app.address.UserAddress
import app.address.isNotOrigin
import app.address.isOrigin
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cl.lorviria.useraddresses.presentation.save.name.NameScreenAction
import cl.lorviria.useraddresses.presentation.save.name.NameViewEffect
import cl.lorviria.useraddresses.presentation.save.name.NameViewState
import cl.lorviria.useraddresses.presentation.suggestions.SelectedSuggestionItem
import app.crash.CrashReporter
import location.DistanceCalculator
import app.events.Event
import geo.Address2 as Address
import app.geocoding2.GetAddressByLocation
import app.geocoding2.GetAddressesByLocationName
import kotlinx.coroutines.launch
import app.ui.util.LiveDataUtils
import app.location4.LocationMapper.fromCoordinates
import app.location4.LocationMapper.fromGeoPoint
import app.location4.LocationMapper.toCoordinates
import app.location4.LocationMapper.toLatLng
import app.location4.LocationSource
import location.LocationState
import map.model.GeoPoint
import result.Result
import timber.log.Timber
import app.useraddresses.CreateUserAddressUseCase
import app.useraddresses.GetUserAddressUseCase
import app.useraddresses.UpdateUserAddressUseCase

/**
 * Needs `savedStateHandle` to hold the `userAddressId` navigation argument; the geocoding and
 * distance dependencies are used only while the pin location changes or a save runs.
 */
@Suppress("TooManyFunctions")
internal class SaveAddressViewModel(
    private val getUserAddress: GetUserAddressUseCase,
    private val createUserAddress: CreateUserAddressUseCase,
    private val updateUserAddress: UpdateUserAddressUseCase,
    private val getAddressByLocation: GetAddressByLocation,
    private val getAddressesByLocationName: GetAddressesByLocationName,
    private val getDistanceBetweenLocations: DistanceCalculator,
    private val analytics: AddressSaveAnalytics,
    private val crashTracker: CrashReporter,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    companion object {
        private const val DEFAULT_MAP_VIEW_ZOOM_LEVEL = 15f

        /**
         * Trimming stops an empty part from leaving a stray space; for example primary "Main 12"
         * with an empty secondary gives "Main 12".
         */
        fun SelectedSuggestionItem.formatSuggestion(): String =
            "$primaryAddress $secondaryAddress".trim()
    }

    /**
     * Starts as Cleared; ScreenStarted and the rebuild of the location view switch it to Idle.
     */
    private val _setAddressLocationViewState = MutableLiveData<SaveEvent>(SaveEvent.Cleared)
    val setAddressLocationViewState: LiveData<SaveEvent> = _setAddressLocationViewState

    /**
     * One-time navigation and dialog requests for the location screen; they are posted through
     * `LiveDataUtils.postEvent` and kept apart from the persistent view state.
     */
    private val _setAddressLocationViewEffect = MutableLiveData<Event<SaveAddressAction>>()
    val setAddressLocationViewEffect: LiveData<Event<SaveAddressAction>> =
        _setAddressLocationViewEffect

    private val _setAddressNameViewState = MutableLiveData<NameViewState>()
    val setAddressNameViewState: LiveData<NameViewState> = _setAddressNameViewState

    private val _setAddressNameViewEffect = MutableLiveData<Event<NameViewEffect>>()
    val setAddressNameViewEffect: LiveData<Event<NameViewEffect>> = _setAddressNameViewEffect

    /**
     * The update path has its own state and effect pair, so an Update save started from the
     * location screen does not report through the name screen's streams.
     */
    private val _updateAddressViewState = MutableLiveData<SaveProgress>()
    val updateAddressViewState: LiveData<SaveProgress> = _updateAddressViewState

    private val _updateAddressViewEffect = MutableLiveData<Event<SaveSideEffect>>()
    val updateAddressViewEffect: LiveData<Event<SaveSideEffect>> = _updateAddressViewEffect

    /**
     * The only store of what the user has entered. Every handler reads the latest value and
     * replaces it with `copy`, so the order in which events arrive decides the final content.
     */
    private var addressUiModel: UserAddressUiModel = UserAddressUiModel()

    fun dispatch(action: SaveAddressEvent) {
        when (action) {
            // Back here rebuilds the model from the navigation argument, which resolves the flow
            // again and, in Update, reloads the stored address.
            SaveAddressEvent.BackPressed -> onSetLocationViewCreated()
            is SaveAddressEvent.AddressViewSelected -> LiveDataUtils.postEvent(
                _setAddressLocationViewEffect,
                SaveAddressAction.NavigateToSuggestions(action.text),
            )

            is SaveAddressEvent.SuggestionItemSelected -> onSuggestionItemSelected(action.suggestionItem)
            // In Create this only leaves the location screen, and the save happens later from the
            // name screen; in Update it saves at once.
            SaveAddressEvent.ConfirmClicked, SaveAddressEvent.CurrentLocationRequested ->
                onLocationViewSubmitRequested()

            is SaveAddressEvent.NotifyMapViewReady -> onMapViewReady(action.initialLocation)
            is SaveAddressEvent.PermissionsRequestChanged ->
                onPermissionsRequestChanged(action.arePermissionsGranted)

            is SaveAddressEvent.RequestedLocationStateChanged ->
                onRequestedLocationStateChanged(action.locationState)

            SaveAddressEvent.ScreenStarted -> {
                _setAddressLocationViewState.value = SaveEvent.Idle
            }
            is SaveAddressEvent.MapViewCameraChanged -> onMapViewCameraChanged(action.coordinates)
            is SaveAddressEvent.AddressDetailChanged -> {
                // Only stored here, with no state emitted; the save later picks it up from the
                // model.
                updateAddressUiModelWithDetail(action.detailText)
            }
        }
    }

    fun dispatch(setAddressNameAction: NameScreenAction) {
        when (setAddressNameAction) {
            NameScreenAction.BackClicked -> onSetNameViewCreated()

            is NameScreenAction.AddressNameChanged -> {
                // A blank name is stored as null, while the raw text still drives the valid or
                // invalid name state below.
                addressUiModel = addressUiModel.copy(
                    name = setAddressNameAction.addressName
                        ?.takeUnless { it.isBlank() },
                )

                updateStateWithAddressName(setAddressNameAction.addressName)
            }

            // Dismissing the name screen saves as well, exactly as the save button does.
            NameScreenAction.SaveNameClicked, NameScreenAction.DismissClicked ->
                saveAddressAndUpdateState()
        }
    }

    /**
     * A missing key gives null, which passes the filter; -1 is turned into null as well. Both
     * cases lead to the Create flow.
     */
    private suspend fun buildAddressUiModelWithNavigationParams(): UserAddressUiModel {
        // -1 means no address id was passed, so a new address is being created
        val userAddressId = savedStateHandle.get<Int?>("userAddressId")
            .takeIf { it != -1 }
        return buildAddressUiModelWithNavigationParams(addressUiModel, userAddressId)
    }

    private suspend fun buildAddressUiModelWithNavigationParams(
        uiModel: UserAddressUiModel,
        userAddressId: Int?,
    ): UserAddressUiModel {
        // Create keeps every field already entered and only sets the flow. Update loads the stored
        // address and throws when the load fails or finds nothing; callers catch this with
        // `runCatching`.
        return when (userAddressId) {
            null -> uiModel.copy(
                flow = UserAddressFlow.Create,
            )

            else -> {
                when (val addressResult = getUserAddress(userAddressId)) {
                    is Result.Success -> {
                        val userAddress = addressResult.value
                        userAddress?.let { uiModel.applyUserAddress(it) }
                            ?: error("userAddress not found with id {$userAddressId}")
                    }

                    is Result.Failure -> throw addressResult.throwable
                }
            }
        }
    }

    /**
     * Distance from the map pin to the device location, or null when no system location has been
     * recorded in `deviceLocation`.
     */
    private fun buildDistanceBetweenLocations(uiModel: UserAddressUiModel): Float? {
        return uiModel.deviceLocation
            ?.let { it.toCoordinates() }
            ?.let { deviceCoordinates ->
                val defaultCoordinates = uiModel.defaultLocation.toCoordinates()
                getDistanceBetweenLocations.distanceBetween(
                    defaultCoordinates,
                    deviceCoordinates,
                )
            }
    }

    private fun createAddressAndUpdateState(uiModel: UserAddressUiModel) {
        // This check runs outside `runCatching`, so a wrong flow throws straight to the caller.
        check(uiModel.flow == UserAddressFlow.Create) { "invalid uiModel flow to create {${uiModel.flow}}" }
        _setAddressNameViewState.value = NameViewState.Loading
        // `runCatching` covers only building the payload; a failed create call comes back as
        // `Result.Failure` and is handled in the `when`.
        runCatching {
            uiModel.toAddressPayload(buildDistanceBetweenLocations(uiModel))
        }.onSuccess {
            viewModelScope.launch {
                when (val response = createUserAddress(it)) {
                    is Result.Success -> {
                        _setAddressNameViewState.value = NameViewState.Idle
                        analytics.trackAddressAdded()
                        LiveDataUtils.postEvent(
                            _setAddressNameViewEffect,
                            NameViewEffect.NavigateToUserAddressDetail(response.value.addressId),
                        )
                    }

                    is Result.Failure -> {
                        _setAddressNameViewState.value = NameViewState.Idle
                        logSaveAddressError(response.throwable)
                        LiveDataUtils.postEvent(
                            _setAddressNameViewEffect,
                            NameViewEffect.ShowSetAddressFailedDialog(uiModel.flow),
                        )
                    }
                }
            }
        }.onFailure {
            logSaveAddressError(it)
            LiveDataUtils.postEvent(
                _setAddressNameViewEffect,
                NameViewEffect.ShowSetAddressFailedDialog(uiModel.flow),
            )
        }
    }

    /**
     * Forward geocoding that keeps only the first match. It gives null for blank input, a failed
     * lookup or an empty list, and logs the last two.
     */
    private suspend fun getGeoAddressFromAddressQueryOrNull(query: String?): Address? {
        if (query.isNullOrBlank()) return null
        val geoAddresses =
            getAddressesByLocationName.getAddressesByLocationName(query)
        return when (geoAddresses) {
            is Result.Failure -> {
                Timber.w("Could not get addresses from location name {$query}. Error {${geoAddresses.throwable}}")
                null
            }

            is Result.Success -> geoAddresses.value.firstOrNull().also { firstAddress ->
                if (firstAddress == null) {
                    Timber.w("Could not get addresses from location name (empty list) {$query}")
                }
            }
        }
    }

    /**
     * The origin location means no location has been set yet, so no reverse geocoding is tried.
     */
    private suspend fun getGeoAddressFromLocationOrNull(location: UserAddress.Location): Address? {
        return if (location.isOrigin()) null
        else when (
            val geoAddress =
                getAddressByLocation.getAddressForCoordinates(location.toCoordinates())
        ) {
            is Result.Failure -> {
                Timber.w("Could not get address from location {$location}")
                null
            }

            is Result.Success -> geoAddress.value
        }
    }

    private fun logSaveAddressError(error: Throwable) {
        Timber.e("Error saving address {$error}")
        // The current model's description is attached to the crash report to give the failed save
        // some context.
        crashTracker.recordWithLogs(error, "userAddress ${addressUiModel.describe()}")
    }

    private fun onLocationViewSubmitRequested() {
        val flow = addressUiModel.flow
        when {
            flow == UserAddressFlow.Create ->
                LiveDataUtils.postEvent(
                    _setAddressLocationViewEffect,
                    SaveAddressAction.NavigateUp,
                )

            flow is UserAddressFlow.Update -> saveAddressAndUpdateState()
            // `check(false)` always throws `IllegalStateException`, so an Unknown flow ends the
            // call.
            flow == UserAddressFlow.Unknown -> check(false) { "uiModel has an invalid flow value (UNKNOWN). Should never happen" }
        }
    }

    private fun onMapViewCameraChanged(coordinates: GeoPoint) {
        // The pin is stored before geocoding, so it stays even when the lookup fails. A successful
        // lookup then replaces it with the geocoded coordinates, which can differ from the camera
        // position.
        addressUiModel = addressUiModel.copy(defaultLocation = coordinates.fromGeoPoint())
        Timber.d("onMapViewCameraChanged - newCoordinates {$coordinates}")
        viewModelScope.launch {
            _setAddressLocationViewState.value = SaveEvent.CoordinatesUpdated(coordinates)
            getGeoAddressFromLocationOrNull(addressUiModel.defaultLocation)?.let { geoAddress ->
                updateAddressUiModelWith(geoAddress)
                _setAddressLocationViewState.value =
                    SaveEvent.FormattedAddressLoaded(geoAddress.fullAddress)
            }
        }
    }

    private fun onMapViewReady(locationPair: Pair<Location, LocationSource>) {
        // A pin that is already set, for example from a stored address, wins over the initial
        // location the map supplies.
        if (addressUiModel.defaultLocation.isNotOrigin()) {
            updateViewStateWith(addressUiModel.defaultLocation)
        } else {
            updateViewStateWith(locationPair)
        }
    }

    private fun onPermissionsRequestChanged(arePermissionsGranted: Boolean) {
        if (!arePermissionsGranted) {
            Timber.e("Location permissions denied")
            return
        }

        // Asks for one location fix and only when permissions are granted; a denial is only
        // logged.
        LiveDataUtils.postEvent(
            _setAddressLocationViewEffect,
            SaveAddressAction.RequestLocation(
                distinctUntilChanged = true,
                requestSingleTime = true,
            ),
        )
    }

    private fun onRequestedLocationStateChanged(locationState: LocationState) {
        when (locationState) {
            is LocationState.Failure -> locationState.throwable.also {
                Timber.w(it)
            }

            is LocationState.Success -> updateViewStateWith(
                locationState.location.toLatLng(),
                LocationSource.FETCHED_FROM_SYSTEM,
            )
        }
    }

    private fun onSetLocationViewCreated() {
        viewModelScope.launch {
            _setAddressLocationViewState.value = SaveEvent.Idle
            runCatching {
                buildAddressUiModelWithNavigationParams()
                    .also { Timber.d("builtAddressUiModel {$it}") }
            }
                .onSuccess {
                    addressUiModel = it
                    _setAddressLocationViewState.value =
                        SaveEvent.UserAddressLoaded(it.flow, it.detail.orEmpty())
                }
                .onFailure {
                    // If the stored address cannot be loaded, the failure is recorded and Submit
                    // is posted in place of a loaded state.
                    crashTracker.recordException(it)
                    LiveDataUtils.postEvent(_setAddressLocationViewEffect, SaveAddressAction.Submit)
                }
        }
    }

    private fun onSetNameViewCreated() {
        // In Create the model is already in memory, so it is shown without reloading and the name
        // typed earlier is kept.
        if (addressUiModel.flow.isCreate) {
            _setAddressNameViewState.value =
                NameViewState.UserAddressLoaded(addressUiModel.flow, addressUiModel.name)
            return
        }

        viewModelScope.launch {
            _setAddressNameViewState.value = NameViewState.Loading
            runCatching {
                buildAddressUiModelWithNavigationParams()
                    .also { Timber.d("builtAddressUiModel {$it}") }
            }
                .onSuccess {
                    addressUiModel = it
                    _setAddressNameViewState.value =
                        NameViewState.UserAddressLoaded(it.flow, it.name)
                }
                .onFailure {
                    crashTracker.recordException(it)
                    // A load failure on the name screen sends the user back.
                    LiveDataUtils.postEvent(_setAddressNameViewEffect, NameViewEffect.NavigateBack)
                }
        }
    }

    private fun onSuggestionItemSelected(suggestionItem: SelectedSuggestionItem) {
        // The address text is stored before geocoding, then replaced by the geocoder's
        // `fullAddress` when a match is found.
        addressUiModel = addressUiModel.copy(
            address = suggestionItem.formatSuggestion(),
        )
        Timber.d("userAddress updated {$addressUiModel}")
        viewModelScope.launch {
            _setAddressLocationViewState.value =
                SaveEvent.FormattedAddressLoaded(suggestionItem.formatSuggestion())
            // The pin moves only when forward geocoding finds a match; otherwise the location
            // stays where it was.
            getGeoAddressFromAddressQueryOrNull(addressUiModel.address)?.let { geoAddress ->
                updateAddressUiModelWith(geoAddress)
                _setAddressLocationViewState.value = SaveEvent.AddressLocationUpdated(
                    addressUiModel.defaultLocation,
                    DEFAULT_MAP_VIEW_ZOOM_LEVEL,
                )
            }
        }
    }

    /**
     * Chooses create or update from the flow; this is shared by the name screen's save and the
     * location screen's Update submit.
     */
    private fun saveAddressAndUpdateState() {
        val flow = addressUiModel.flow
        when {
            flow == UserAddressFlow.Create -> createAddressAndUpdateState(addressUiModel)
            flow is UserAddressFlow.Update -> updateAddressAndUpdateState(addressUiModel)
            flow == UserAddressFlow.Unknown -> check(false) { "uiModel has an invalid flow value (UNKNOWN). Should never happen" }
        }
    }

    private fun updateAddressAndUpdateState(uiModel: UserAddressUiModel) {
        check(uiModel.flow.isUpdate) { "invalid uiModel flow to update {${uiModel.flow}}" }
        // The progress state is set before the conversion, so observers see InProgress even if
        // building the `UserAddress` fails.
        _updateAddressViewState.value = SaveProgress.InProgress

        runCatching {
            uiModel.toUserAddress(buildDistanceBetweenLocations(uiModel))
        }.onSuccess {
            viewModelScope.launch {
                when (val updateUserAddressResult = updateUserAddress(it)) {
                    is Result.Success -> {
                        _updateAddressViewState.value = SaveProgress.Finished
                        Timber.d("userAddress updated successfully {$it}")
                        LiveDataUtils.postEvent(
                            _updateAddressViewEffect,
                            SaveSideEffect.NavigateToUserAddressDetail(it.addressId),
                        )
                    }

                    is Result.Failure -> {
                        _updateAddressViewState.value = SaveProgress.Finished
                        logSaveAddressError(updateUserAddressResult.throwable)
                        LiveDataUtils.postEvent(
                            _updateAddressViewEffect,
                            SaveSideEffect.ShowSaveFailureDialog(uiModel.flow),
                        )
                    }
                }
            }
        }.onFailure {
            logSaveAddressError(it)
            LiveDataUtils.postEvent(
                _updateAddressViewEffect,
                SaveSideEffect.ShowSaveFailureDialog(uiModel.flow),
            )
        }
    }

    private fun updateAddressUiModelWith(location: UserAddress.Location, source: LocationSource? = null) {
        addressUiModel = addressUiModel.copy(defaultLocation = location)
        // A null source counts as not from the system, so only system fixes overwrite
        // `deviceLocation`; other sources move just the pin.
        if (source?.isFromSystem == true) {
            addressUiModel = addressUiModel.copy(deviceLocation = location)
        }
    }

    private fun updateAddressUiModelWith(address: Address) {
        // Copies all the geocoded fields at once, so fields from an earlier geocode or stored
        // address are replaced, including with nulls.
        addressUiModel = addressUiModel.copy(
            address = address.fullAddress,
            defaultLocation = address.location.fromCoordinates(),
            housingNumber = address.displayStreet,
            administrativeArea = address.state,
            street = address.thoroughfare,
            locality = address.locality,
        )
    }

    private fun updateAddressUiModelWithDetail(detailText: String?) {
        addressUiModel = addressUiModel.copy(detail = detailText)
    }

    private fun updateStateWithAddressName(name: String?) {
        // Null, empty or whitespace-only input gives NotValidName; any other text is passed on
        // unchanged as ValidName.
        _setAddressNameViewState.value = if (name.isNullOrBlank()) {
            NameViewState.NotValidName()
        } else {
            NameViewState.ValidName(name)
        }
    }

    private fun updateViewStateWith(
        locationPair: Pair<Location, LocationSource>,
    ) {
        val newLocation = locationPair.first
        val source = locationPair.second

        updateViewStateWith(newLocation.toLatLng(), source)

        // A system fix leaves the location screen open; any other source also posts Dismiss.
        if (source.isFromSystem) {
            return
        }

        LiveDataUtils.postEvent(
            _setAddressLocationViewEffect,
            SaveAddressAction.Dismiss,
        )
    }

    private fun updateViewStateWith(location: UserAddress.Location, source: LocationSource? = null) {
        updateAddressUiModelWith(location, source)
        _setAddressLocationViewState.value = SaveEvent.AddressLocationUpdated(
            location,
            DEFAULT_MAP_VIEW_ZOOM_LEVEL,
        )
    }

    /**
     * Direct access to the shared model, so tests can read or set it without going through the
     * dispatched events.
     */
    fun getAddressUiModelForTesting(): UserAddressUiModel = addressUiModel

    fun setAddressUiModelForTesting(newAddressUiModel: UserAddressUiModel) {
        addressUiModel = newAddressUiModel
    }
}
