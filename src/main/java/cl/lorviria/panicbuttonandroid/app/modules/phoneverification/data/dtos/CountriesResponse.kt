/*
 * Holds a countries reply: a success flag and a list of CheckMobiCountryInfo entries, both
 * Gson-exposed.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.dtos

import cl.lorviria.shared.data.database.entities.CheckMobiCountryInfo
import com.google.gson.annotations.Expose

data class CountriesResponse(
    @Expose val success: Boolean,
    @Expose val countryFlags: List<CheckMobiCountryInfo>
)
