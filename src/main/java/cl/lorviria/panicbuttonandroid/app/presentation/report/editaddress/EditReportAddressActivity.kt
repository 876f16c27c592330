/*
 * Lets the user choose a new address for a report, either by dragging the map under a fixed pin or
 * by typing and picking an autocomplete suggestion, and hands the chosen coordinates and address
 * back as the activity result. The activity is the view half of a presenter contract: lifecycle,
 * map, permission and click events go to the presenter, and the presenter answers through the
 * overridden view methods. Those methods set the text field, camera, pin, suggestion list and
 * result. Two flags coordinate the text watcher with map movement and suggestion picks, so that
 * text set by code does not start a new search. Location updates arrive through a local broadcast
 * receiver, which the presenter asks the view to register and unregister.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.editaddress

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CreateReportFlowSource
import cl.lorviria.panicbuttonandroid.app.models.PlacesSuggestion
import cl.lorviria.panicbuttonandroid.app.presentation.address.PlaceAutoCompleteAdapter
import cl.lorviria.panicbuttonandroid.app.presentation.map.MapFragmentFactory
import cl.lorviria.panicbuttonandroid.app.ui.custom.SimpleDividerItemDecorator
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.database.entities.reports.ReportType
import app.ui.binding.EditReportAddressBinding
import app.ui.extensions.ViewHelpers
import app.ui.view.KeyboardUtils
import app.util.DensityBucket
import app.util.getDensityBucket
import app.util.getResourceId
import app.datastore.clear.CurrentLocation
import app.maps2.BaseMapFragment
import map.model.GeoPoint
import map.model.RenderMode
import map2.MapEventListener

class EditReportAddressActivity :
    AppCompatActivity(),
    EasyPermissions.PermissionCallbacks,
    PlaceAutoCompleteAdapter.OnListItemClickedListener,
    EditReportAddressContract.View,
    MapEventListener {

    /**
     * Created on first access, which is the onViewCreated call in onCreate, after the binding
     * already exists.
     */
    private val presenter: EditReportAddressContract.Presenter by lazy {
        EditReportAddressProvider.providePresenter(this, this)
    }

    private lateinit var binding: EditReportAddressBinding
    /**
     * Assigned in initMapFragment during bindViews, so view methods the presenter may call earlier
     * check isInitialized first, as updateCameraPosition and updateMapType do.
     */
    private lateinit var mapFragment: BaseMapFragment

    private lateinit var autocompleteAdapter: PlaceAutoCompleteAdapter

    /**
     * Set in onPreviewItemClicked before the picked address is written into the field;
     * afterTextChanged consumes and clears it, and while it is set onCameraIdle ignores camera
     * stops.
     */
    private var addressChangeFromPickAutocompletePlace: Boolean = false
    /**
     * Set by onCameraMoveStarted and consumed by the next afterTextChanged, which then skips the
     * search. It starts true, so the first text change the watcher sees is skipped as well.
     */
    private var textChangeByMovementOfMapCamera: Boolean = true

    /**
     * Debounces searching: every onTextChanged cancels the pending runnable and afterTextChanged
     * posts a new one, so typing "a", "ab", "abc" within 300 ms searches only once, for "abc".
     */
    private val searchBarTextWatcher = object : TextWatcher {

        var runnable : Runnable? = null
        // The no-argument Handler binds to the looper of the constructing thread, the main thread
        // for an activity, so delayed searches run on the UI thread.
        val handler: Handler =  Handler()

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // no-op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The presenter hears every change, including text set by code, before either flag is
            // checked.
            presenter.onAddressInputViewTextChanged(s)

            runnable?.let {
                handler.removeCallbacks(it)
            }
        }

        override fun afterTextChanged(editable: Editable?) {
            // Don't search if the text change was triggered by the movement of the MAP camera
            if (textChangeByMovementOfMapCamera) {
                textChangeByMovementOfMapCamera = false
                return
            }

            // Don't exec the Auto Completion Place logic if the address change was triggered by picking an autocomplete place
            if (addressChangeFromPickAutocompletePlace) {
                addressChangeFromPickAutocompletePlace = false
                return
            }

            // The runnable captures the text as it is when posted, not when it runs.
            runnable = Runnable { getSuggestions(editable.toString()) }

            handler.postDelayed(
                runnable!!,
                DELAY_TO_SEARCH_SUGGESTIONS
            )
        }
    }

    /**
     * An empty query clears the adapter and hides the list instead of querying the presenter; this
     * is how clearing the field empties the suggestions.
     */
    fun getSuggestions(query: CharSequence) {
        if (query.isNotEmpty()) {
            presenter.onSuggestionsQuerySubmitted(query.toString())
        } else {
            runOnUiThread {
                hideSuggestions()
                autocompleteAdapter.swapList(null)
            }
        }
    }

    private val newLocationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The safe cast hands the presenter null when the extra is missing or is not a
            // Location.
            presenter.onSubscribedLocationReceived(
                intent.getParcelableExtra<Parcelable>("extra_location") as? Location
            )
        }
    }

    //  region Override methods

    override fun getCurrentContext(): Context = this

    /**
     * Coroutines the presenter launches in this scope are cancelled when the activity is
     * destroyed.
     */
    override fun getWorkScope(): CoroutineScope = this.lifecycleScope

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            EditReportAddressBinding.inflate(layoutInflater).apply {
                setContentView(root)
            }
        // Runs before bindViews, so the presenter reads the launch extras before the map fragment
        // and adapter exist; onViewsBound follows once they do.
        presenter.onViewCreated(intent.extras)

        setupToolbar()
        bindViews()
        presenter.onViewsBound()
    }

    override fun onPause() {
        super.onPause()
        presenter.onViewPaused()
    }

    override fun onResume() {
        super.onResume()
        presenter.onViewResumed()
    }

    override fun onBackPressed() {
        // Back first closes an open suggestion list and leaves the screen only when the list is
        // not visible.
        when (binding.suggestionsRecyclerView.visibility) {
            View.VISIBLE -> {
                hideSuggestions()
            }
            else -> super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied here.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onMapReady() {
        presenter.onMapViewReady()
    }

    /**
     * While the camera moves, the field is replaced by a loading indicator, and the next text
     * change is marked as map-driven so the address the presenter sets for the new position does
     * not search.
     */
    override fun onCameraMoveStarted() {
        hideSuggestions()
        showAddressLoading()
        textChangeByMovementOfMapCamera = true
    }

    override fun onMapRefreshed() {}

    override fun onCameraIdle(coordinates: GeoPoint, zoom: Float) {
        if (addressChangeFromPickAutocompletePlace) return
        fixReportPinPosition()
        val cam = mapFragment.getCameraTarget()
        // Sends the fragment's camera target, not the coordinates parameter, to the presenter.
        presenter.onCameraPositionFetched(cam)
    }

    /**
     * A failing density lookup leaves the bucket null, which picks the default pin. When the
     * resolved id is 0, the default vector is shown, tinted with the report's typeColor when that
     * is non-blank; Color.parseColor throws for strings it cannot parse.
     */
    override fun setReportPin(report: Report?) {
        var densityBucket: DensityBucket? = null
        try {
            densityBucket = getDensityBucket()
        } catch (t: Throwable) {
            // Empty catch
        }
        val resourceId = getReportPinResIdByTypes(densityBucket, report?.reportType)

        if (resourceId == 0) {
            binding.reportPin.setImageResource(R.drawable.pin_default_vector)
            report?.typeColor?.also { typeColor ->
                typeColor.takeUnless { it.isBlank() }?.also {
                    binding.reportPin.setColorFilter(
                        Color.parseColor(it)
                    )
                }
            }
        } else {
            binding.reportPin.setImageResource(resourceId)
        }
    }

    override fun setResultWith(
        latitude: Double?,
        longitude: Double?,
        address: String?,
        flowSource: CreateReportFlowSource?
    ) {
        // The flow-source extra is added only when non-null, and finish closes the screen right
        // after the result is set.
        setResult(
            Activity.RESULT_OK,
            Intent().apply {
                putExtra("EXTRA_REPORT_NEW_LATITUDE", latitude)
                putExtra("EXTRA_REPORT_NEW_LONGITUDE", longitude)
                putExtra("EXTRA_REPORT_NEW_ADDRESS", address)
                flowSource?.let {
                    putExtra("EXTRA_FLOW_SOURCE", it.rawValue)
                }
            }
        )
        finish()
    }

    override fun isAddressCloseIconVisible(show: Boolean) {
        if (show) {
            ViewHelpers.setVisible(binding.closeIcon)
        } else {
            ViewHelpers.setInvisible(binding.closeIcon)
        }
    }

    override fun isSubmitButtonEnabled(enable: Boolean) {
        binding.confirmButton.isEnabled = enable
    }

    override fun updateAddressInputView(lastUsed: String?) {
        // Text is set before the watcher is attached, so this initial value does not start a
        // search; each call attaches the watcher again.
        binding.addressEditText.setText(lastUsed)
        binding.addressEditText.addTextChangedListener(searchBarTextWatcher)
    }

    override fun updateAddressText(address: String, showKeyboard: Boolean) {
        showAddressText()
        // The presenter is told before setText, so it already knows the address when the watcher's
        // onTextChanged reports it.
        presenter.onAddressTextUpdating(address)
        binding.addressEditText.setText(address)
        toggleKeyboardVisibility(showKeyboard)
    }

    override fun updateCameraPosition(latLng: GeoPoint, animate: Boolean) {
        // Before the map fragment exists, camera updates are logged and dropped rather than
        // queued.
        if (!::mapFragment.isInitialized) {
            Timber.d("mapFragment not initialized yet")
            return
        }

        runOnUiThread { mapFragment.moveCameraTo(latLng, animate = animate) }
    }

    override fun updateCameraPosition(latitude: Double, longitude: Double, animate: Boolean) {
        updateCameraPosition(
            GeoPoint(latitude = latitude, longitude = longitude),
            animate
        )
    }

    override fun renderSuggestions(suggestions: List<PlacesSuggestion>) {
        // The list is copied before it is handed to the adapter, and the my-location button stays
        // hidden while suggestions cover the map.
        autocompleteAdapter.swapList(ArrayList(suggestions))
        hideMyLocationButton()
        showSuggestions()
    }

    override fun renderSuggestionsError() {
        // On error the list stays shown with whatever it held before, and a toast explains the
        // failure.
        hideMyLocationButton()
        showSuggestions()
        Toast.makeText(this, getString(R.string.error_suggestion_network_unavailable), Toast.LENGTH_SHORT).show()
    }

    override fun updateViewLabelsBySafeCamFlow() {
        with(binding) {
            toolbar.setTitle(R.string.edit_location_scene_title)
            confirmButton.setText(R.string.edit_location_button_action_cam)
        }
    }

    /**
     * True only when both fine and coarse location are held.
     */
    override fun locationPermissionsGranted(): Boolean =
        EasyPermissions.hasPermissions(
            this,
            LOCATION_PERMISSIONS[0],
            LOCATION_PERMISSIONS[1]
        )

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Only results for LOCATION_RC reach the presenter; denials are ignored.
        if (LOCATION_RC == requestCode) {
            presenter.onLocationPermissionsGranted()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // no-op
    }

    override fun requestLocationPermission() {
        EasyPermissions.requestPermissions(
            this,
            getString(R.string.rationale_location),
            LOCATION_RC,
            LOCATION_PERMISSIONS[0],
            LOCATION_PERMISSIONS[1]
        )
    }

    override fun onPreviewItemClicked(fullAddress: String) {
        // Don't search when is set the address from place autocomplete
        hideSuggestions()
        // The flag is set before updateAddressText so the watcher treats the resulting text change
        // as a pick and does not search again.
        addressChangeFromPickAutocompletePlace = true
        updateAddressText(fullAddress, false)
        presenter.onPreviewItemClicked(fullAddress)
    }

    override fun onPickItemClicked() {
        // Not used on this screen
    }

    override fun updateMapType(selectedMapType: RenderMode) {
        if (!::mapFragment.isInitialized) return
        mapFragment.mapType = selectedMapType
    }

    override fun subscribeToLocationChanges() {
        // Must be balanced by unsubscribeFromLocationChanges; the presenter decides when each is
        // called.
        LocalBroadcastManager
            .getInstance(this)
            .registerReceiver(newLocationReceiver, IntentFilter(CurrentLocation.LOCATION_ACTION))
    }

    override fun unsubscribeFromLocationChanges() {
        LocalBroadcastManager
            .getInstance(this)
            .unregisterReceiver(newLocationReceiver)
    }

    //  endregion

    //  region private methods

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun bindViews() {
        initMapFragment()

        binding.myLocationButton.setOnClickListener {
            presenter.onMyLocationViewClicked()
        }

        binding.closeIcon.setOnClickListener {
            // Clearing the text lets the watcher's debounced search see an empty query, which
            // empties the adapter. The keyboard is then shown for a fresh entry.
            clearSearchText()
            toggleKeyboardVisibility(true)
        }

        binding.confirmButton.setOnClickListener {
            presenter.onSubmitButtonClicked()
        }

        autocompleteAdapter = PlaceAutoCompleteAdapter(
            this,
            this,
            true
        )

        binding.suggestionsRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@EditReportAddressActivity)
            addItemDecoration(SimpleDividerItemDecorator(this@EditReportAddressActivity))
            adapter = autocompleteAdapter
        }
    }

    private fun clearSearchText() {
        binding.addressEditText.setText("")
        hideSuggestions()
        showMyLocationButton()
    }

    private fun fixReportPinPosition() {
        // Lifts the pin by its height divided by 2.8, for example a 84 px pin gets translationY
        // −30. The pin is repositioned on each camera idle, when its measured height is known.
        binding.reportPin.translationY = (-binding.reportPin.height / 2.8).toFloat()
    }

    private fun getReportPinResIdByTypes(
        densityBucket: DensityBucket?,
        reportType: ReportType?
    ): Int {
        // A null report type or id falls back to the default pin, as does a null density bucket.
        reportType?.id?.let {
            if (densityBucket == null) return getDefaultReportPinResId(this)

            // LDPI shares the mdpi pins and XXXHDPI the xxhdpi ones, so only four pin sets are
            // looked up.
            val density = when (densityBucket) {
                DensityBucket.LDPI, DensityBucket.MDPI -> "mdpi"
                DensityBucket.HDPI -> "hdpi"
                DensityBucket.XHDPI -> "xhdpi"
                DensityBucket.XXHDPI, DensityBucket.XXXHDPI -> "xxhdpi"
            }

            // For type id 7 on an XHDPI screen the name is "pin_xhdpi_r7".
            return getResourceId("pin_${density}_r$it", "drawable")
        } ?: return getDefaultReportPinResId(this)
    }

    private fun getDefaultReportPinResId(activity: EditReportAddressActivity) =
        activity.getResourceId("pin_default_vector", "drawable")

    private fun hideMyLocationButton() = ViewHelpers.setGone(binding.myLocationButton)

    private fun showMyLocationButton() = ViewHelpers.setVisible(binding.myLocationButton)

    private fun hideSuggestions() {
        ViewHelpers.setGone(binding.suggestionsRecyclerView)
    }

    private fun showSuggestions() {
        ViewHelpers.setVisible(binding.suggestionsRecyclerView)
    }

    /**
     * The loading indicator and the text field swap places: one is gone while the other is
     * visible.
     */
    private fun showAddressLoading() {
        ViewHelpers.setGone(binding.addressEditText)
        ViewHelpers.setVisible(binding.addressLoading)
    }

    private fun showAddressText() {
        ViewHelpers.setGone(binding.addressLoading)
        ViewHelpers.setVisible(binding.addressEditText)
    }

    private fun initMapFragment() {
        // The fragment is built from the presenter's map preferences and added to mapContainer;
        // registering this activity as listener is what delivers onMapReady and the camera
        // callbacks.
        mapFragment = MapFragmentFactory.create(
            this,
            mapsPrefs = presenter.currentMapPreferences
        ).also {
            this.supportFragmentManager.beginTransaction().add(R.id.mapContainer, it).commit()
            it.addMapListener(this)
        }
    }

    private fun toggleKeyboardVisibility(showKeyboard: Boolean) {
        try {
            // Focus is requested in both cases before showing or hiding the keyboard; any
            // exception is logged and not rethrown.
            binding.addressEditText.requestFocus()

            if (showKeyboard) {
                KeyboardUtils.showKeyboardIfPossible(this, binding.addressEditText)
            } else {
                KeyboardUtils.hideKeyboard(this, binding.addressEditText)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun getCurrentCameraPosition(): GeoPoint? = mapFragment.getCameraTarget()

    //  endregion

    companion object {
        // Debounce delay in milliseconds between the last edit and the suggestion search.
        private const val DELAY_TO_SEARCH_SUGGESTIONS = 300L
        // Request code that onPermissionsGranted matches before notifying the presenter.
        private const val LOCATION_RC: Int = 1
        private val LOCATION_PERMISSIONS: Array<String> =
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )

        // Builds the launch intent whose extras reach the presenter through onViewCreated. The
        // address and flow source are added only when non-null, while the location-required flag
        // is always present, false by default.
        @JvmStatic
        fun createIntent(
            context: Context,
            alertItem: Report,
            addressText: String?,
            flowSource: CreateReportFlowSource? = null,
            locationRequired: Boolean = false
        ): Intent = Intent(context, EditReportAddressActivity::class.java).apply {
            putExtra(
                "EXTRA_REPORT",
                alertItem
            )
            addressText?.let { location ->
                putExtra("EXTRA_REPORT_ADDRESS", location)
            }
            flowSource?.let {
                putExtra("EXTRA_FLOW_SOURCE", it.rawValue)
            }
            putExtra("EXTRA_REQUIRE_USER_LOCATION", locationRequired)
        }
    }
}
