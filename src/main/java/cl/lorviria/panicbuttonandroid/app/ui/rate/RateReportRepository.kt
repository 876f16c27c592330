/*
 * Fetches and posts report ratings through a Retrofit service created lazily on first use. getInfo
 * forwards the outcome to a GetRateInfoCallback, while sendRate only logs success or failure. A
 * null report UUID never reaches the network: getInfo reports an error at once and sendRate logs
 * one.
 */
package cl.lorviria.panicbuttonandroid.app.ui.rate

import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError
import cl.lorviria.panicbuttonandroid.app.bl.api.entities.PostRateBody
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.RateInfo
import cl.lorviria.panicbuttonandroid.app.bl.api.services.APIRateReportService
import app.util.Logger2

class RateReportRepository {

    /**
     * Created on first use, so the Retrofit service is not built until a request is made.
     */
    private val api by lazy {
        RetrofitSingleton.getSimpleRetrofit().create(APIRateReportService::class.java)
    }

    fun getInfo(reportUUID: String?, callback: GetRateInfoCallback) {

        reportUUID?.let {
            api.getRateInfo(it).enqueue(object : CallbackAdapter<RateInfo>() {
                override fun onSuccess(response: RateInfo?) {
                    callback.infoReceived(response!!)
                }

                override fun onError(error: HttpError) {
                    callback.errorGettingInfo()
                }
            })
        } ?: callback.errorGettingInfo()

    }

    /**
     * Fire-and-forget: the caller gets no result, and the outcome only appears in the log.
     */
    fun sendRate(reportUUID: String?, body: PostRateBody) {

        reportUUID?.let {
            api.postRate(it, body).enqueue(object : CallbackAdapter<DefaultResponse>() {
                override fun onSuccess(response: DefaultResponse?) {
                    Logger2.debug(CallbackAdapter.TAG, "sendRate success")
                }

                override fun onError(error: HttpError) {
                    Logger2.error(CallbackAdapter.TAG, "sendRate error: $error")
                }
            })
        } ?: Logger2.error(CallbackAdapter.TAG, "SendRate error: Report UUID null")
    }
}
