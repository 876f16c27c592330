/*
 * Hosts a map in a child fragment next to two text fields and forwards every user, map, location
 * and permission event to a SaveAddressViewModel shared across the saveAddressGraph navigation
 * graph. The view model answers on two state streams and two one-shot effect streams, all observed
 * here. State updates move the map camera, fill the text fields and set up the toolbar title and
 * save action. Effects navigate, launch the permission request, start location updates or show
 * dialogs. onViewCreated wires the listeners, map and observers before it dispatches its first
 * event, and binding is only valid between onCreateView and onDestroyView.
 */
package cl.lorviria.useraddresses.presentation.save

import app.address.UserAddress
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import cl.lorviria.useraddresses.presentation.suggestions.SelectedSuggestionItem
import app.screens.binding.ProfileScreenBinding
import app.events.EventObserver
import app.ui.extensions.addActionTextView
import fragmentutils.PermissionsUtils.allAreTrue
import app.ui.util.findNavControllerOrNull
import app.ui.util.getSavedStateLiveData
import app.location4.LocationMapper.toGeoPoint
import app.location4.LocationProvider
import app.location4.LocationProviderFactory
import location.LocationState
import cl.lorviria.panicbuttonandroid.app.presentation.map.SSMapCameraListener as CameraAnimationCallback
import map.converters.toLatLng
import map2.MapEventListener
import map.model.GeoPoint
import cl.lorviria.panicbuttonandroid.app.presentation.map.MapFragmentFactory
import settings.map.MapSettings
import app.maps2.BaseMapFragment
import res.Drawables
import res.NavigationIds
import res.Strings
import res.Styles
import timber.log.Timber
import app.ui.view.FragmentToolbarConfig
import app.ui.view.KeyboardUtils
import app.ui.view.setUpOwnedToolbar
import progressview.ProgressOverlayView

class SetAddressLocationFragment : Fragment() {
    private var _binding: ProfileScreenBinding? = null
    /**
     * Throws while _binding is null, so any callback that touches binding must only run while the
     * view exists.
     */
    private val binding: ProfileScreenBinding get() = _binding!!

    private val navArgs: SetAddressLocationFragmentArgs by navArgs()

    /**
     * Scoping to the navigation graph shares one view model instance with the graph's other
     * destinations, and the factory receives the nav args as a bundle.
     */
    private val viewModel: SaveAddressViewModel by navGraphViewModels(NavigationIds.saveAddressGraph) {
        SaveAddressFactory.createViewModelFactory(requireContext(), this, navArgs.toBundle())
    }

    /**
     * Created on first use, which needs the fragment attached, since the factory takes
     * requireContext().
     */
    private val locationClient: LocationProvider by lazy { LocationProviderFactory.create(requireContext()) }

    /**
     * Runs as a property initializer during construction, which satisfies the rule that
     * registerForActivityResult is called before the fragment is created.
     */
    private val locationPermissionLauncher: ActivityResultLauncher<Array<String>> = registerLocationPermissions()

    /**
     * A single lazy instance lives as long as the fragment, so when the view is recreated setupMap
     * reattaches this same map fragment. The built-in location button is off and editButton
     * recenters instead.
     */
    private val mapFragment: BaseMapFragment by lazy { MapFragmentFactory.create(requireContext(), MapSettings(requireContext()), showLocationButton = false) }

    /**
     * Stops setupMap from adding a second listener to the same map fragment when the view is
     * recreated.
     */
    private var isMapListenerAdded = false

    /**
     * Attaches itself to the root of whichever view exists on first access, and is then reused for
     * the life of the fragment.
     */
    private val loadingDialog: ProgressOverlayView by lazy {
        ProgressOverlayView(requireContext()).apply {
            withText(getString(Strings.loaderEditingAddress))
            showInFragment(this@SetAddressLocationFragment, binding.root)
        }
    }

    /**
     * Evaluates to null when the menu has no item with this id, so callers use safe calls.
     */
    private val saveMenuItem get() = binding.toolbar.menu.findItem(NavigationIds.saveAction)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ProfileScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops location callbacks so they cannot dispatch after the view is gone.
        locationClient.stopUpdates()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupEditTextListeners()
        setupAddressTextWatcher()
        setupMap()
        observeViewState()
        observeSelectedSuggestion()

        // Dispatched only after every observer is registered, so the state and effects it produces
        // reach this view.
        viewModel.dispatch(SaveAddressEvent.BackPressed)
    }

    private fun handleViewState(state: SaveEvent) {
        // While the state is Idle, progressBar shows and loginLayout is hidden; every other state
        // reverses both.
        binding.progressBar.isVisible = state.isIdle()
        binding.loginLayout.isInvisible = state.isIdle()

        when (state) {
            // These states need no UI change here.
            SaveEvent.Cleared, SaveEvent.Idle -> Unit
            is SaveEvent.AddressLocationUpdated -> updateMapCoordinates(state.addressLocation, state.zoomLevel, isLocationEnabled())
            is SaveEvent.CoordinatesUpdated -> Unit
            is SaveEvent.UserAddressLoaded -> {
                // setText fires the text watcher, which sends the same text back as
                // AddressDetailChanged.
                binding.emailInputContainer.editText?.setText(state.addressDetail)
                updateToolbar(state.userAddressFlow)
            }
            is SaveEvent.FormattedAddressLoaded -> {
                binding.passwordInputContainer.editText?.setText(state.formattedAddress)
                // A formatted address such as "  " is blank, which keeps the save action disabled.
                setSaveMenuEnabled(!state.formattedAddress.isBlank())
            }
        }
    }

    private fun handleViewState(progress: SaveProgress) {
        // While saving is in progress the overlay is shown and map location is off; Finished hides
        // the overlay and turns location back on.
        loadingDialog.isVisible = !progress.isFinished
        setMapLocationEnabled(mapFragment, progress.isFinished)

        when (progress) {
            // Hides the keyboard once saving finishes.
            SaveProgress.Finished -> KeyboardUtils.hideKeyboard(requireContext(), view)
            SaveProgress.InProgress -> Unit
        }
    }

    private fun handleViewEffect(action: SaveAddressAction) {
        when (action) {
            is SaveAddressAction.NavigateToSuggestions -> findNavControllerOrNull()?.navigate(
                SetAddressLocationFragmentDirections.actionToAddressSuggestions(
                    initialAddress = action.currentAddress,
                    title = getString(Strings.addAddressTitle)
                )
            )
            SaveAddressAction.NavigateUp -> findNavController().navigate(SetAddressLocationFragmentDirections.actionToAddressName())
            SaveAddressAction.Dismiss -> {
                // The permission result arrives later through onPermissionsResult.
                locationPermissionLauncher.launch(LocationProvider.permissions)
            }
            is SaveAddressAction.RequestLocation -> {
                requestLocationState(
                    action.distinctUntilChanged,
                    action.requestSingleTime
                )
            }
            // The dialog's confirmation callback navigates up.
            SaveAddressAction.Submit -> showDismissDialog()
        }
    }

    private fun handleViewEffect(effect: SaveSideEffect) {
        when (effect) {
            is SaveSideEffect.NavigateToUserAddressDetail -> findNavControllerOrNull()?.navigate(SetAddressLocationFragmentDirections.actionToAddressDetail(effect.addressId))
            is SaveSideEffect.ShowSaveFailureDialog -> {
                // The dialog's callback dispatches CurrentLocationRequested.
                AddressFlowDialog.showFlowDialog(requireContext(), effect.userAddressFlow) {
                    viewModel.dispatch(SaveAddressEvent.CurrentLocationRequested)
                }
            }
        }
    }

    private fun observeSelectedSuggestion() {
        // Reads the value that another screen stores in this back stack entry's saved state under
        // this key; the safe call skips observing when no LiveData is returned.
        getSavedStateLiveData<SelectedSuggestionItem>(
            "selected_address_suggestion_item"
        )?.observe(viewLifecycleOwner) { selectedSuggestionItem -> viewModel.dispatch(SaveAddressEvent.SuggestionItemSelected(selectedSuggestionItem)) }
    }

    private fun updateMapCoordinates(location: UserAddress.Location, zoomLevel: Float, shouldDrawOverlays: Boolean) {
        // The camera always moves, but overlays are drawn only when location permission is held.
        mapFragment.moveCameraTo(location.toGeoPoint(), zoomLevel)
        if (shouldDrawOverlays) {
            mapFragment.drawOverlays()
        }

        Timber.d("onCoordinatesUpdated {$location}")
    }

    private fun requestLocationState(distinctUntilChanged: Boolean, requestSingleTime: Boolean) {
        // Every location state is dispatched.
        locationClient.requestLocation(distinctUntilChanged) { locationState ->
            if (locationState is LocationState.Success) {
                if (requestSingleTime) {
                    // With requestSingleTime, updates stop on the first Success, and that Success
                    // is still dispatched. Non-success states never stop updates.
                    locationClient.stopUpdates()
                }
            }

            viewModel.dispatch(SaveAddressEvent.RequestedLocationStateChanged(locationState))
        }
    }

    private fun setMapLocationEnabled(map: BaseMapFragment, enabled: Boolean) {
        if (enabled) map.enableLocation()
        else map.disableLocation()
    }

    private fun setSaveMenuEnabled(enabled: Boolean) {
        // Toggles the custom action view set by updateSaveMenuItem, not the menu item itself, and
        // does nothing while either is null.
        saveMenuItem?.actionView?.isEnabled = enabled
    }

    private fun setupEditTextListeners() {
        // Gaining focus on the location field dispatches its current text.
        binding.passwordInputContainer.editText?.setOnFocusChangeListener { view, hasFocus -> onLocationFocusChanged(view, hasFocus) }
        binding.passwordInputContainer.setEndIconOnClickListener { onEndIconClicked(it) }
    }

    private fun setupAddressTextWatcher() {
        binding.emailInputContainer.editText?.addTextChangedListener(object :
            TextWatcher {
            // Only afterTextChanged reports, once per edit, including programmatic setText calls.
            override fun afterTextChanged(s: Editable?) {
                viewModel.dispatch(
                    SaveAddressEvent.AddressDetailChanged(s.toString())
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                return Unit
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                return Unit
            }
        })
    }

    private fun setupMap() {
        // Replaces any fragment already in the container under the same tag. runOnCommit defers
        // initMap until the transaction has been applied.
        childFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, mapFragment, "map_view_fragment")
            .runOnCommit { mapFragment.initMap() } // once the map fragment is in place
            .commit()
        if (!isMapListenerAdded) mapFragment.addMapListener(object : MapEventListener {
            // The ready event carries the provider's current location.
            override fun onMapReady() = viewModel.dispatch(SaveAddressEvent.NotifyMapViewReady(locationClient.getCurrentLocation()))

            override fun onCameraIdle(coordinates: GeoPoint, zoomLevel: Float) {
                viewModel.dispatch(
                    SaveAddressEvent.MapViewCameraChanged(coordinates)
                )
            }

            override fun onCameraMoved(zoomLevel: Float) {
                // Any camera movement dispatches ScreenStarted and shows editButton; the recenter
                // animation in onMyLocationClicked hides it again when it finishes.
                viewModel.dispatch(SaveAddressEvent.ScreenStarted)
                binding.editButton.isVisible = true
            }

            override fun onMapRefreshed() = Unit
        })
        isMapListenerAdded = true

        binding.editButton.setOnClickListener { onMyLocationClicked(it) }
    }

    private fun updateSaveMenuItem(userAddressFlow: UserAddressFlow) {
        // The action view is rebuilt starting disabled; a later FormattedAddressLoaded with
        // non-blank text enables it.
        saveMenuItem?.addActionTextView(requireContext(), textAppearance = Styles.menuActionText) {
            setText(
                when(userAddressFlow) {
                    UserAddressFlow.Create, UserAddressFlow.Unknown -> Strings.saveAddress
                    is UserAddressFlow.Update -> Strings.updateAddress
                }
            )
            // A tap on the save action dispatches ConfirmClicked.
            setOnClickListener { viewModel.dispatch(SaveAddressEvent.ConfirmClicked) }
            isEnabled = false
        }
    }

    private fun updateToolbar(userAddressFlow: UserAddressFlow) {
        val toolbarConfig = FragmentToolbarConfig(
            title = getString(when (userAddressFlow) {
                // Create and Unknown share the add title, and only Update gets the edit title.
                UserAddressFlow.Create, UserAddressFlow.Unknown -> Strings.addAddressTitle
                is UserAddressFlow.Update -> Strings.editAddressTitle
            }),
            navigation = FragmentToolbarConfig.Navigation(iconResId = Drawables.backIcon, navigateUp = true),
            null
        )
        // The toolbar is set up before the save item because that item lives in the toolbar's
        // menu.
        setUpOwnedToolbar(binding.toolbar, toolbarConfig)
        updateSaveMenuItem(userAddressFlow)
    }

    private fun showDismissDialog() {
        SaveFailureDialog.showSaveFailureDialog(requireContext()) { findNavControllerOrNull()?.navigateUp() }
    }

    private fun observeViewState() {
        viewModel.setAddressLocationViewState.observe(viewLifecycleOwner) { handleViewState(it) }
        // EventObserver wraps the effect streams, while the state streams use plain observers.
        viewModel.setAddressLocationViewEffect.observe(viewLifecycleOwner, EventObserver { handleViewEffect(it) })
        viewModel.updateAddressViewState.observe(viewLifecycleOwner) { handleViewState(it) }
        viewModel.updateAddressViewEffect.observe(viewLifecycleOwner, EventObserver { handleViewEffect(it) })
    }

    private fun registerLocationPermissions(): ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGrantedMap ->
            onPermissionsResult(isGrantedMap)
        }

    /**
     * "Enabled" here means the provider reports it holds location permissions.
     */
    private fun isLocationEnabled(): Boolean = locationClient.hasLocationPermissions

    private fun onPermissionsResult(isGrantedMap: Map<String, Boolean>) {
        // The per-permission grant map is reduced through allAreTrue to the single flag the view
        // model receives.
        viewModel.dispatch(SaveAddressEvent.PermissionsRequestChanged(isGrantedMap.allAreTrue()))
    }

    private fun onLocationFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // A focused view that is not an EditText sends a null text.
            val text = (view as? EditText)?.text?.toString()
            viewModel.dispatch(SaveAddressEvent.AddressViewSelected(text))
        }
    }

    private fun onEndIconClicked(view: View) {
        // Only logs, and the end icon has no other effect.
        Timber.d("end icon selected")
    }

    private fun onMyLocationClicked(button: View) {
        // Takes the first element of the provider's current location and converts it for the
        // camera call.
        val location = locationClient.getCurrentLocation().first.toLatLng()
        mapFragment.moveCameraTo(
            position = location,
            animate = true,
            callback = object : CameraAnimationCallback {
                override fun onCancel() {
                    // If the animation is cancelled the button stays visible, so the user can try
                    // again. If it finishes, the button hides until the camera next moves.
                    button.isVisible = true
                }

                override fun onFinish() {
                    button.isVisible = false
                }
            }
        )
    }

    companion object
}
