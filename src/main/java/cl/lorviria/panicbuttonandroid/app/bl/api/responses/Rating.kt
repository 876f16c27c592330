/*
 * Pairs a Rate with a Company as one entry of RateInfo.ratings, and exposes both fields to Gson.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

import cl.lorviria.panicbuttonandroid.app.models.Company
import com.google.gson.annotations.Expose
import java.io.Serializable

data class Rating(
        @Expose
        val rate: Rate,
        @Expose
        val company: Company) : Serializable
