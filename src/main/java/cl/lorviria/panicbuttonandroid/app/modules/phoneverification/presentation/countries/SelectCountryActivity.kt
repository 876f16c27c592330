/*
 * Screen where the user picks a country from a searchable list and gets it back as an activity
 * result. onCreate builds the views, observes the view model's countries, then asks for them. Each
 * emitted list replaces the adapter's rows and swaps the loading indicator for the list. Typing in
 * the search box calls the view model's filter, whose result comes back through the same observer.
 * Tapping a country puts it in the result intent with RESULT_OK and closes the screen.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.presentation.countries

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SelectCountryBinding
import app.util.hide
import app.util.show
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.repositories.CountriesRepository
import cl.lorviria.shared.data.database.entities.CheckMobiCountryInfo

class SelectCountryActivity : AppCompatActivity() {
    companion object {
        /**
         * The key a caller reads from the result intent to get the chosen CheckMobiCountryInfo.
         */
        const val EXTRA_SELECTED_COUNTRY = "selected_country"
    }

    private lateinit var binding: SelectCountryBinding
    private lateinit var countriesAdapter: CountriesAdapter

    /**
     * The factory, and its new CountriesRepository, is used only when the view model is first
     * created. Later lookups reuse that instance for as long as the activity's view model store
     * keeps it.
     */
    private val viewModel: SelectCountryViewModel by viewModels {
        SelectCountryViewModelFactory(CountriesRepository())
    }

    private fun bindViews() {
        binding.backArrow.setOnClickListener { finish() }

        // Returns the tapped country to the caller and closes the screen. The back arrow instead
        // finishes with no result set.
        countriesAdapter = CountriesAdapter(object : CountriesAdapter.Listener {
            override fun onCountrySelected(checkMobiCountryInfo: CheckMobiCountryInfo) {
                val intent = Intent().apply {
                    putExtra(EXTRA_SELECTED_COUNTRY, checkMobiCountryInfo)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

        with(binding.countriesRecyclerView) {
            layoutManager = LinearLayoutManager(this@SelectCountryActivity)
            adapter = countriesAdapter
            // setHasFixedSize says row changes don't alter the RecyclerView's own size, so it can
            // skip extra layout work.
            setHasFixedSize(true)
        }

        binding.searchText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every edit, so each keystroke calls the view model's filter with the
                // whole current text.
                s?.let { filterCountries(it.toString()) }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun filterCountries(query: String) {
        viewModel.filterCountries(query)
    }

    private fun showCountriesList() {
        binding.loadingIndicator.hide()
        binding.countriesRecyclerView.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectCountryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Has to run before the observer is registered, because the observer uses
        // countriesAdapter, which is only assigned in bindViews.
        bindViews()

        viewModel.countries.observe(this) { countriesInfo ->
            countriesAdapter.setItems(countriesInfo)
            // Runs on each emission, filtered lists included. After the first list, hiding and
            // showing again changes nothing.
            showCountriesList()
        }

        // Starts the load. Its result reaches the screen only through the countries observer
        // above.
        viewModel.fetchCountries()
    }
}
