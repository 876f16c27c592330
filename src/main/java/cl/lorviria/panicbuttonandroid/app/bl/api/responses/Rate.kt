package cl.lorviria.panicbuttonandroid.app.bl.api.responses

import com.google.gson.annotations.Expose
import java.io.Serializable

/**
 * The stars a company got for its response to a report; points is set again when the user rates.
 */
data class Rate(
        @Expose
        var points: Int) : Serializable
