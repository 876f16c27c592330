/*
 * Shows a tracking group on a child map fragment, with a switch that turns location sharing on or
 * off. On view creation it sets up the toolbar, adds the map fragment under a fixed tag and wires
 * the switch, then observes the view model's LiveData streams. Each handler finds the map fragment
 * by that tag to move the camera, draw overlays or apply marker actions. When the map reports
 * ready, the marker adapter is installed and Confirmed is dispatched. One-shot effects open
 * dialogs whose callbacks dispatch actions back to the view model.
 */
package cl.lorviria.evvovel.presentation.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cl.lorviria.safeui.avatar.SFAvatarView
import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import timber.log.Timber
import app.premium.PremiumSku
import map.model.MapMarker
import map.presentation.MarkerInfoWindowAdapter as MapMarkerAdapterHolder
import map.presentation.MapProvider
import map.presentation.TrackingStateProvider
import app.maps2.BaseMapFragment
import map2.MapEventListener
import app.ui.view.FragmentToolbarConfig
import fragmentui.navigationHost
import app.ui.view.setUpOwnedToolbar
import app.resources.ResourceProvider
import app.dialog.AlertDialogs
import location.sharing.SharingDialogs
import app.subscription2.BenefitsLauncher
import app.ui.extensions.UserCheckListeners
import uicommon.R as UiCommonR
import evvovel.R
import app.crash.CrashReporter
import app.ui.util.popOrFinishFragment
import evvovel.modules.EvvoVelViewModelModule
import databinding.SafeTrackMapBinding
import app.events.EventObserver

internal class EvvoVelMapFragment : Fragment() {
    private var _binding: SafeTrackMapBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window hits the
     * !! and throws NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * The view model is built lazily on first access, so that access must happen while the
     * fragment is attached, because of requireContext().
     */
    private val viewModel: EvvoVelMapViewModel by viewModels {
        EvvoVelViewModelModule.createEvvoVelViewModel(requireContext(), this, navigationHost())
    }
    private val crashReporter = CrashReporter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root itself.
        return SafeTrackMapBinding.inflate(inflater, container, false)
            .also { _binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The fragment instance can outlive its view, so the binding is dropped to release the old
        // view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are set up before observers are registered, so the map fragment transaction is
        // committed and the switch listener is in place before any state is delivered.
        setupViews()
        observeViewStates()
    }

    private fun observeViewStates() {
        // Every observer is tied to viewLifecycleOwner, so it stops with the view and never runs
        // against a nulled binding.
        viewModel.locationState.observe(viewLifecycleOwner) {
            handleLocationState(it)
        }
        viewModel.groupState.observe(viewLifecycleOwner) {
            handleGroupState(it)
        }
        viewModel.sessionEventsState.observe(viewLifecycleOwner) {
            handleSessionEventsState(it)
        }
        viewModel.isLocationTrackingEnabledState().observe(viewLifecycleOwner) {
            handleLocationTrackingEnabledState(it)
        }
        viewModel.toggleLocationTrackingState.observe(viewLifecycleOwner) {
            handleToggleLocationTrackingState(it)
        }
        viewModel.viewEffect.observe(
            viewLifecycleOwner,
            EventObserver { handleViewEffect(it) }
        )
    }

    private fun handleGroupState(state: GroupState) {
        when (state) {
            // When Idle, the toolbar keeps the sharing_off title that setupTopBar set.
            GroupState.Idle -> Unit
            is GroupState.GroupLoaded -> {
                binding.title.text = state.group.name
                // The avatar shows a placeholder labelled with the group name, not an image.
                binding.avatar.setContentType(SFAvatarView.ViewType.PLACEHOLDER)
                binding.avatar.placeholderView.labelText = state.group.name
            }
        }
    }

    private fun handleLocationState(state: MapLocationState) {
        // Other location states are ignored.
        if (state is MapLocationState.LocationLoaded) {
            val mapViewFragment = findMapViewFragment()

            // If the map fragment cannot be found, this location state is dropped with a warning
            // and is not retried.
            if (mapViewFragment == null) {
                Timber.w("mapViewFragment not available")
                return
            }

            // A null location skips the camera move, but overlays can still be drawn when
            // permissions are granted.
            state.location?.let {
                mapViewFragment.moveCameraTo(it, state.zoomLevel)
            }

            if (state.areLocationPermissionsGranted) {
                mapViewFragment.drawOverlays()
            }
        }
    }

    private fun handleLocationTrackingEnabledState(enabled: Boolean) {
        binding.buttonToggleSharing.apply {
            isChecked = enabled
            // The checked state and the label both come from the same flag, so they cannot
            // disagree.
            setText(if (enabled) R.string.sharing_on else R.string.sharing_off)
        }
    }

    private fun handleSessionEventsState(state: SessionEventsState) {
        // The progress view is shown only while Loading, and the sharing switch is hidden for that
        // time.
        setProgressVisible(state is SessionEventsState.Loading)

        when (state) {
            SessionEventsState.Idle -> Unit
            SessionEventsState.Loading -> Unit
            is SessionEventsState.EventsTriggered -> renderSessionEventsOnMap(state.sessionEvents)
            // A Cleared state shows the generic error snackbar.
            SessionEventsState.Cleared -> showSnackbar()
        }
    }

    private fun handleToggleLocationTrackingState(state: MapToggleAction) {
        // Progress is shown for NoToggle and hidden for any other action. This handler and the
        // session-events handler both drive the same views, so whichever emits last wins.
        setProgressVisible(state is MapToggleAction.NoToggle)
    }

    private fun handleViewEffect(effect: MapEffect) {
        when (effect) {
            MapEffect.ClosePremiumDialog -> {
                AlertDialogs.showBasicRedDialog(context = requireContext()) {
                    // The dialog's callback pops this fragment, or finishes the host.
                    popOrFinishFragment()
                }
            }
            MapEffect.Done -> showSnackbar()
            MapEffect.ShowPremiumUpsell -> {
                // Each branch that opens a sharing dialog first unchecks the switch, so it shows
                // off while the dialog waits for a choice.
                binding.buttonToggleSharing.isChecked = false
                // No callback is passed, so this dialog dispatches nothing back.
                SharingDialogs.showNoPremiumDialog(requireContext(), null)
            }
            is MapEffect.ShowAlreadySharingInOtherGroupDialog -> {
                binding.buttonToggleSharing.isChecked = false
                // Confirming dispatches the group code carried by the effect.
                SharingDialogs.showGroupDialog(requireContext(), effect.groupName) {
                    viewModel.dispatch(
                        MapDialogAction.AlreadySharingInAnotherGroupSelected(effect.groupCode)
                    )
                }
            }
            MapEffect.Dismissed -> {
                binding.buttonToggleSharing.isChecked = false
                SharingDialogs.showLiveLocationDialog(requireContext()) {
                    viewModel.dispatch(MapDialogAction.Cancelled)
                }
            }
            is MapEffect.NavigateToPremiumBenefits -> {
                launchBenefits(effect.source)
            }
            is MapEffect.ShowFeatureWillBeEnabledDialog -> {
                binding.buttonToggleSharing.isChecked = false
                SharingDialogs.buildInfoDialog(requireContext()) {
                    viewModel.dispatch(
                        MapDialogAction.EnableFeatureAndShareSelected(groupCode = effect.groupCode)
                    )
                }
            }
        }
    }

    private fun launchBenefits(source: RentaDorEvent.BenefitSource) {
        // The SKU and the navigation type are fixed; only the source varies, passed as its raw
        // value.
        val args = BenefitsLauncher.BenefitsLaunchArgs(
            subscriptionId = PremiumSku.PREMIUM.id,
            navigationType = BenefitsLauncher.NavigationType.DEFAULT,
            source = source.rawValue,
        )

        BenefitsLauncher.launch(requireContext(), args)
    }

    private fun renderSessionEventsOnMap(sessionEvents: List<MarkerAction>) {
        val mapViewFragment = findMapViewFragment()

        if (mapViewFragment == null) {
            Timber.w("mapViewFragment not available")
            return
        }

        // Runs in lifecycleScope because adding and updating markers are suspend calls; the
        // coroutine is cancelled when the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            // Actions are applied in list order, so a later action for the same user acts on the
            // result of an earlier one. MarkerAction subtypes other than these three are skipped.
            sessionEvents.forEach { item ->
                if (item is MarkerAction.AddMarker) {
                    addMarker(item, mapViewFragment)
                } else if (item is MarkerAction.UpdateMarker) {
                    updateMarker(item, mapViewFragment)
                } else if (item is MarkerAction.DeleteMarker) {
                    deleteMarker(item, mapViewFragment)
                }
            }

            // The camera decision uses the map's marker count after the actions are applied, not
            // the list size. For example, one UpdateMarker while the map holds 3 markers leads to
            // zoomToFitMarkers. With exactly one marker, the camera moves only if the first action
            // in the list is a TrackingStateProvider.
            when (mapViewFragment.markerCount) {
                0 -> Unit

                // A single marker: center on it, keeping the current zoom
                1 -> {
                    (sessionEvents.firstOrNull() as? TrackingStateProvider)
                        ?.let {
                            mapViewFragment.moveCameraTo(
                                zoom = mapViewFragment.getCurrentZoom().toFloat(),
                                position = it.trackingState.toLatLng()
                            )
                        }
                }

                // Several markers: the camera fits them all
                else -> mapViewFragment.zoomToFitMarkers()
            }
        }
    }

    private fun setProgressVisible(isVisible: Boolean) {
        binding.apply {
            // The progress view and the sharing switch are kept mutually exclusive.
            progressView.visibility = if (isVisible) View.VISIBLE else View.GONE
            buttonToggleSharing.visibility = if (isVisible) View.GONE else View.VISIBLE
        }
    }

    /**
     * Returns null if no fragment has the tag or the fragment is not a BaseMapFragment.
     */
    private fun findMapViewFragment(): BaseMapFragment? = childFragmentManager
        .findFragmentByTag(TAG_MAP_FRAGMENT) as? BaseMapFragment

    private fun setupMapFragment() {
        val mapViewFragment = MapProvider().createMap(requireContext())
        // commitAllowingStateLoss does not throw if state is already saved, but the add can then
        // be lost.
        childFragmentManager.beginTransaction()
            .add(MAP_CONTAINER_ID, mapViewFragment, TAG_MAP_FRAGMENT)
            .commitAllowingStateLoss()

        // The listener is registered right after the commit; onMapReady is what installs the
        // marker adapter and starts the view model's flow.
        mapViewFragment.addMapListener(
            object : MapEventListener {
                override fun onMapReady() {
                    mapViewFragment.setMapOptions(
                        MapMarkerAdapterHolder(
                            layoutInflater,
                            ResourceProvider(requireContext())
                        )
                    )
                    // Sent after setMapOptions, so updates triggered by Confirmed find the marker
                    // adapter in place.
                    viewModel.dispatch(MapDialogAction.Confirmed)
                }

                override fun onMapRefreshed() = Unit
            }
        )
    }

    private fun setupToggleSharingButton() {
        // Only user-driven check changes dispatch the new checked value. The with block brings the
        // setOnUserCheckedChange extension into scope.
        with(UserCheckListeners) { binding.buttonToggleSharing.setOnUserCheckedChange { _, isChecked ->
            viewModel.dispatch(MapDialogAction.ToggleTrackingViewSelected(isChecked))
        } }
    }

    private fun showSnackbar() {
        // The same generic error text is shown for both Done and Cleared.
        Snackbar.make(binding.root, UiCommonR.string.error_generic, Snackbar.LENGTH_LONG).show()
    }

    private suspend fun updateMarker(model: MarkerAction.UpdateMarker, mapViewFragment: BaseMapFragment) {
        Timber.tag("EvvoVelDebug").d("update marker | model {$model}")

        // Adds and updates both end in showMarkerInfo, so the map treats them the same way.
        addOrUpdateSessionEventOnMap(model.marker, mapViewFragment)
    }

    private suspend fun addMarker(model: MarkerAction.AddMarker, mapViewFragment: BaseMapFragment) {
        Timber.tag("EvvoVelDebug").d("add marker | model {$model}")

        addOrUpdateSessionEventOnMap(model.marker, mapViewFragment)
    }

    private fun deleteMarker(model: MarkerAction.DeleteMarker, mapViewFragment: BaseMapFragment) {
        Timber.tag("EvvoVelDebug").d("delete marker | model {$model}")

        try {
            // Markers are removed by user UUID. A failure is logged to the crash reporter instead
            // of thrown, so the remaining actions in the loop still run.
            mapViewFragment.removeMarker(model.userUuid)
        } catch (t: Throwable) {
            crashReporter.logThrowable(t)
        }
    }

    private fun setupTopBar(): androidx.appcompat.widget.Toolbar {
        val toolbar = binding.toolbar

        val ctx = requireContext()

        val config = FragmentToolbarConfig
            .createTitleConfig(ctx, R.string.sharing_off)

        setUpOwnedToolbar(toolbar, config)

        return toolbar
    }

    private fun setupViews() {
        setupTopBar()
        setupMapFragment()
        setupToggleSharingButton()
    }

    private suspend fun addOrUpdateSessionEventOnMap(marker: MapMarker, mapViewFragment: BaseMapFragment) {
        // Any throwable from showMarkerInfo is logged and swallowed, so one bad marker does not
        // stop the rest of the batch.
        try {
            mapViewFragment.showMarkerInfo(marker)
        } catch (t: Throwable) {
            crashReporter.logThrowable(t)
        }
    }

    companion object {

        /**
         * The same tag is used to add the map fragment and to find it again.
         */
        private const val TAG_MAP_FRAGMENT = "map_view_fragment"
        private val MAP_CONTAINER_ID = R.id.map_container
    }
}
