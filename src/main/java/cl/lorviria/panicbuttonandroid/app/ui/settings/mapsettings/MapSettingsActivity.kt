/*
 * Lets the user pick a map render mode from two radio options backed by MapSettingsViewModel. A
 * click on either an option's container or its radio button dispatches SelectMapType. The checked
 * pair is then set from the state the view model emits. setup fixes the order: inflate the
 * binding, wire the views, observe the state, and only then dispatch NotifyViewCreated, so the
 * first state finds both the binding and the observer in place.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings.mapsettings

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.MapSettingsBinding
import app.ui.view.inflateBinding
import app.ui.view.setupToolbarWithTitle
import cl.lorviria.panicbuttonandroid.app.R
import map.model.RenderMode

class MapSettingsActivity : AppCompatActivity() {

    /**
     * The factory comes from MapSettingsViewModelFactoryProvider, and viewModels keeps one view
     * model per activity across configuration changes.
     */
    private val viewModel: MapSettingsViewModel by viewModels {
        MapSettingsViewModelFactoryProvider.provide(this)
    }

    private lateinit var binding: MapSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setup()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up is routed to the Back behaviour first; the result of the default up handling is what
        // gets returned.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    private fun handleViewState(state: MapSettingsViewState) {
        // Loaded and updated states are handled the same way, since both carry the mode to show as
        // selected.
        when (state) {
            is MapSettingsViewState.SettingsLoaded -> setCheckedCorrespondingRadioButtonBy(state.selectedMapType)
            is MapSettingsViewState.SettingsUpdated -> setCheckedCorrespondingRadioButtonBy(state.selectedMapType)
        }
    }

    private fun notifyMapTypeSelected(type: RenderMode) {
        viewModel.dispatch(MapSettingsAction.SelectMapType(type))
    }

    private fun notifyViewCreated() {
        viewModel.dispatch(MapSettingsAction.NotifyViewCreated)
    }

    private fun observeViewStateChanges() {
        viewModel.viewState.observe(this) {
            handleViewState(it)
        }
    }

    private fun onDefaultOptionClicked() {
        notifyMapTypeSelected(RenderMode.DEFAULT)
    }

    private fun onSatelliteOptionClicked() {
        notifyMapTypeSelected(RenderMode.HYBRID)
    }

    /**
     * Render modes other than DEFAULT and HYBRID leave both options as they are.
     */
    private fun setCheckedCorrespondingRadioButtonBy(type: RenderMode) {
        when (type) {
            RenderMode.DEFAULT -> setDefaultOptionAsChecked()
            RenderMode.HYBRID -> setSatelliteOptionAsChecked()
            else -> {
            }
        }
    }

    private fun setDefaultOptionAsChecked() {
        // Sets both buttons so that exactly one option shows as checked.
        binding.defaultTypeOption.isChecked = true
        binding.satelliteTypeOption.isChecked = false
    }

    private fun setSatelliteOptionAsChecked() {
        binding.defaultTypeOption.isChecked = false
        binding.satelliteTypeOption.isChecked = true
    }

    private fun setup() {
        binding = inflateBinding(MapSettingsBinding::inflate)
        setupViews()
        observeViewStateChanges()
        notifyViewCreated()
    }

    private fun setupViews() {
        setupToolbarWithTitle(
            toolbar = binding.toolbar,
            title = getString(R.string.map_visualization_title),
            showHomeAsUp = true
        )
        binding.defaultTypeContainer.setOnClickListener { onDefaultOptionClicked() }
        binding.satelliteTypeContainer.setOnClickListener { onSatelliteOptionClicked() }
        binding.defaultTypeOption.setOnClickListener { onDefaultOptionClicked() }
        binding.satelliteTypeOption.setOnClickListener { onSatelliteOptionClicked() }
    }
}
