/*
 * Lets the user search for a place by typing, shows matching suggestions in a list, and hands the
 * chosen place on to AddAddressActivity. Typing is debounced, then PlacesSuggestionSearch runs,
 * and its callback swaps the adapter's list while toggling between the progress view and the list.
 * Tapping a preview suggestion sends its full address to the view model, and a GeocodingSuccess
 * state then opens the next screen with the geocoded Address. The pick item instead opens it with
 * CurrentLocation's coordinates. When a REQUEST_CODE_ADD_ADDRESS result comes back with RESULT_OK,
 * this activity returns RESULT_OK too and finishes.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.address

import android.content.Intent
import android.location.Address
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.core.widget.doOnTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.view.inflateBinding
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.databinding.ActivityPickAddressBinding
import cl.lorviria.panicbuttonandroid.app.domain.exceptions.GetPlacesSuggestionsError
import cl.lorviria.panicbuttonandroid.app.models.PlacesSuggestion
import cl.lorviria.panicbuttonandroid.app.ui.BaseActivity
import cl.lorviria.panicbuttonandroid.app.ui.custom.SimpleDividerItemDecorator
import app.datastore.clear.CurrentLocation
import app.suggestions.search.SuggestionsListener
import app.suggestions.PlacesSuggestionSearch

class PickAddressActivity : BaseActivity(), PlaceAutoCompleteAdapter.OnListItemClickedListener {

    private lateinit var binding: ActivityPickAddressBinding
    private lateinit var placesAdapter: PlaceAutoCompleteAdapter
    /**
     * The view model is built through the factory on first access, which happens in
     * subscribeToViewState at the end of setup.
     */
    private val viewModel: PickAddressViewModel by viewModels {
        PickAddressViewModelFactoryProvider.provide(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setup()
    }

    // Debounces typing: a pending search is cancelled on every change and rescheduled after the delay.
    private fun setupTextChangedListener() {
        val delayHandler = Handler(Looper.getMainLooper())
        var searchRunnable: Runnable? = null

        // Each edit removes the runnable posted by the previous edit, so only the last one
        // survives. For example, typing "abc" quickly posts three runnables, but only the last
        // runs, one second after the final key.
        binding.editTextSearch.doOnTextChanged { _, _, _, _ ->
            searchRunnable?.let {
                delayHandler.removeCallbacks(it) }
        }

        binding.editTextSearch.doAfterTextChanged {
            // it.toString() is evaluated when the runnable runs, not when it is posted, so the
            // search uses the field's text at that moment.
            searchRunnable = Runnable { getSuggestions(it.toString()) }
            // postDelayed takes milliseconds, so DELAY_TO_SEARCH_SUGGESTIONS of 1000 gives a
            // one-second pause.
            searchRunnable?.let { delayHandler.postDelayed(it, DELAY_TO_SEARCH_SUGGESTIONS.toLong()) }
        }
    }

    private fun initializeActionBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is the up arrow enabled in initializeActionBar. Finishing here sets no result
        // before the call still falls through to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setup() {
        // The binding must be inflated first, because every later setup step reads views from it.
        binding = inflateBinding(ActivityPickAddressBinding::inflate)
        setupTextChangedListener()
        placesAdapter = PlaceAutoCompleteAdapter(this, this)
        binding.recyclerViewPlaces.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewPlaces.addItemDecoration(SimpleDividerItemDecorator(this))
        binding.recyclerViewPlaces.adapter = placesAdapter
        initializeActionBar()
        binding.editTextSearch.requestFocus()
        subscribeToViewState()
    }

    private fun subscribeToViewState() {
        viewModel.viewState.observe(this) {
            handleViewState(it)
        }
    }

    private fun handleViewState(state: PickAddressViewState) {
        when (state) {
            is PickAddressViewState.GeocodingSuccess -> startAddAddressActivity(state.address)
            PickAddressViewState.GeocodingError -> displayError()
        }
    }

    fun getSuggestions(term: CharSequence) {
        // An empty term, such as a cleared field, skips the search and clears the list by passing
        // null to swapList.
        if (term.isNotEmpty()) {
            findSuggestions(term.toString())
        } else {
            runOnUiThread {
                placesAdapter.swapList(null)
            }
        }
    }

    private fun findSuggestions(term: String){
        showLoading()
        PlacesSuggestionSearch(this).search(term, object : SuggestionsListener {
            override fun onComplete(result: List<PlacesSuggestion>) {
                // The list is only replaced if the field still holds the searched term, so a slow
                // reply for an older term cannot overwrite newer results. The loading view is
                // hidden in either case.
                if (term == binding.editTextSearch.text.toString()) {
                    placesAdapter.swapList(ArrayList(result))
                }
                showSuggestions()
            }

            // On failure the previous list is shown again unchanged, together with a
            // network-unavailable toast.
            override fun onError(error: GetPlacesSuggestionsError) {
                showSuggestions()
                Toast.makeText(this@PickAddressActivity, getString(R.string.error_suggestion_network_unavailable), Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onPreviewItemClicked(fullAddress: String) {
        viewModel.dispatch(PickAddressAction.GetAddressFromLocation(fullAddress))
    }

    private fun displayError() {
        runOnUiThread {
            Toast.makeText(this, R.string.no_address_found, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPickItemClicked() {
        // This path skips geocoding and passes raw coordinates with false, whereas the Address
        // overload passes true.
        val currentLocation = CurrentLocation.location
        startAddAddressActivity(currentLocation.latitude, currentLocation.longitude)
    }

    private fun showLoading() {
        runOnUiThread {
            binding.progress.visibility = View.VISIBLE
            binding.recyclerViewPlaces.visibility = View.GONE
        }
    }

    private fun showSuggestions() {
        runOnUiThread {
            binding.progress.visibility = View.GONE
            binding.recyclerViewPlaces.visibility = View.VISIBLE
        }
    }

    private fun startAddAddressActivity(latitude: Double, longitude: Double) {
        AddAddressActivity.launch(this, latitude, longitude, false)
    }

    private fun startAddAddressActivity(address: Address) {
        AddAddressActivity.launch(this, true, address)
    }

    companion object {
        /**
         * This is the only request code onActivityResult reacts to.
         */
        const val REQUEST_CODE_ADD_ADDRESS = 1
        private const val DELAY_TO_SEARCH_SUGGESTIONS = 1000
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a result other than RESULT_OK, leaves this screen open.
        if (requestCode == REQUEST_CODE_ADD_ADDRESS && resultCode == RESULT_OK) {
            setResult(RESULT_OK, null)
            finish()
        }
    }
}
