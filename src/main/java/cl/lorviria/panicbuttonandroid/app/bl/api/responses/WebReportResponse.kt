/*
 * Response body with a required link and an optional browserMode. @Expose lets Gson instances that
 * drop unexposed fields still read both.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WebReportResponse(@Expose @SerializedName("link") val link: String,
                        @Expose @SerializedName("browserMode") val browserMode: String?) {

}
