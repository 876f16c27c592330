/*
 * Serves the country list from the local database and calls the phone validation data source only
 * when the stored table is empty. A successful remote result is saved through the DAO before it is
 * returned, so later calls read the stored copy. A failed result is handed back unchanged and
 * nothing is stored.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.repositories

import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.data.network.ResultWrapper
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.datasources.api.PhoneValidationApi
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.datasources.api.PhoneValidationDataSource
import cl.lorviria.shared.data.database.LorviriaDatabase
import cl.lorviria.shared.data.database.daos.CountriesDao
import cl.lorviria.shared.data.database.entities.CheckMobiCountryInfo

class CountriesRepository {

    private val phoneValidationService = PhoneValidationDataSource(PhoneValidationApi())
    private var countriesDao: CountriesDao = LorviriaDatabase.getInstance(MainApplication.getInstance()).countriesDao()

    suspend fun getCountries(): ResultWrapper<List<CheckMobiCountryInfo>> {

        val storedCountries = countriesDao.get()
        // Any non-empty stored list is returned as is, with no freshness check against the remote
        // source.
        if (storedCountries.isNotEmpty()) {
            return ResultWrapper.Success(storedCountries)
        } else { // no stored countries, retrieve and store countries information from API
            val result = phoneValidationService.getCountries()
            return when (result) {
                is ResultWrapper.Success -> {
                    val countries = result.value
                    // Saved before returning so that the next call is served from the table
                    // instead of the network.
                    countriesDao.save(countries)
                    ResultWrapper.Success(countries)
                }
                else -> result // a failed request is passed on to the caller
            }
        }
    }

}
