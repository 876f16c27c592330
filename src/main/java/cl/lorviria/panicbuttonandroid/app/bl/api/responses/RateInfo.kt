/*
 * Groups a report with its per-company ratings and its star-keyed tag sets, all exposed to Gson;
 * ready is the only field that can change.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

import com.google.gson.annotations.Expose
import java.io.Serializable

data class RateInfo(
        @Expose
        val success: Boolean = false,
        @Expose
        var ready: Boolean = false,
        @Expose
        val report: ReportInfo,
        @Expose
        val ratings: List<Rating>,
        @Expose
        val tags: TagsInfo) : Serializable
