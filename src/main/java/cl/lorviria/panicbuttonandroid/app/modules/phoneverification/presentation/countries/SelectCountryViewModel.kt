/*
 * Fetches the country list from the repository once, keeps only entries with a prefix, and
 * publishes it through countries. filterCountries then narrows that cached list by name, so it
 * returns nothing until a fetch has succeeded.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.presentation.countries

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cl.lorviria.panicbuttonandroid.app.data.network.ResultWrapper
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.repositories.CountriesRepository
import cl.lorviria.shared.data.database.entities.CheckMobiCountryInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectCountryViewModel(
    val repository: CountriesRepository
): ViewModel() {
    val countries = MutableLiveData<List<CheckMobiCountryInfo>>()
    /**
     * Cache of the prefixed countries. It stays empty after a failed fetch, so the next
     * fetchCountries call asks the repository again.
     */
    private var allCountriesWithPrefix: List<CheckMobiCountryInfo> = listOf()

    fun fetchCountries() {
        if (allCountriesWithPrefix.isEmpty()) {
            viewModelScope.launch {
                when (val result = repository.getCountries()) {
                    is ResultWrapper.Error -> countries.postValue(listOf())
                    is ResultWrapper.Success -> {
                        // Entries with a null prefix are dropped here, so neither the published
                        // list nor any later filter result includes them.
                        allCountriesWithPrefix =
                            result.value.filter { item -> item.prefix != null }

                        withContext(Dispatchers.Main) {
                            countries.postValue(allCountriesWithPrefix)
                        }
                    }

                    ResultWrapper.NetworkError -> {
                        countries.postValue(listOf())
                    }
                }


            }
        } else {
            countries.postValue(allCountriesWithPrefix)
        }
    }

    fun filterCountries(query: String) {
        // An empty query restores the full cache. Any other query keeps names containing it,
        // ignoring case, so "chi" keeps both "Chile" and "China".
        when {
            query.isEmpty() -> countries.postValue(allCountriesWithPrefix)

            else -> {
                val filteredList = allCountriesWithPrefix.filter {
                    it.name.contains(query, ignoreCase = true)
                }
                countries.postValue(filteredList)
            }
        }
    }

}
