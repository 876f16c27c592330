/*
 * Retrofit endpoints for the rating of one report. Both share one path and differ only by verb.
 * They return Call objects, so each request runs only when the caller executes or enqueues it.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.services

import cl.lorviria.panicbuttonandroid.app.bl.api.entities.PostRateBody
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.RateInfo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface APIRateReportService {

    @GET("reports/rating/{report_uuid}")
    fun getRateInfo(@Path("report_uuid") reportUuid: String): Call<RateInfo>

    @POST("reports/rating/{report_uuid}")
    fun postRate(@Path("report_uuid") reportUuid: String, @Body body: PostRateBody): Call<DefaultResponse>

}
