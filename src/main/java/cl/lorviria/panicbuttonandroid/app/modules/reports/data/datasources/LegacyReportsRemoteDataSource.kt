/*
 * Sends report creates and updates through the static ReportApi and offers two calling styles for
 * each. The callback overloads turn a ResultCallback into a CallbackAdapter through
 * buildCallbackAdapterFor. The suspend overloads wrap the same ReportApi calls in
 * suspendCancellableCoroutine and turn every non-success outcome into an exception. The class
 * holds no state, so both styles can be mixed freely.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources

import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.EditReportResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.PostReportResponse
import cl.lorviria.panicbuttonandroid.app.data.network.apis.report.ReportApi
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.exceptions.SaveReportException
import cl.lorviria.shared.data.database.entities.reports.Report
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import result.ResultCallback

class LegacyReportsRemoteDataSource {

    fun create(
        cameraFunction: Int,
        report: Report,
        callback: ResultCallback<PostReportResponse, HttpError>
    ) = ReportApi.postReport(cameraFunction, report, buildCallbackAdapterFor(callback))

    fun update(report: Report, callback: ResultCallback<EditReportResponse, HttpError>) =
        ReportApi.updateReport(report, buildCallbackAdapterFor(callback))

    /**
     * Gives create and update one adapter shape: an HttpError is forwarded to onFailure unchanged,
     * and a successful call with a null body is sent to onFailure as an HttpError with code -1
     * instead of reaching onSuccess.
     */
    private fun <TResponse: Any> buildCallbackAdapterFor(callback: ResultCallback<TResponse, HttpError>): CallbackAdapter<TResponse> =
        object: CallbackAdapter<TResponse>() {
            override fun onError(error: HttpError) = callback.onFailure(error)

            override fun onSuccess(response: TResponse?) {
                // Unlike the suspend overloads, this path does not check isSuccess, so any
                // non-null response reaches onSuccess.
                if (response != null) callback.onSuccess(response) else callback.onFailure(HttpError(-1, "Null response"))
            }
        }

    /**
     * Suspends until ReportApi calls back. A non-null response with isSuccess true resumes with
     * that response. A response with isSuccess false throws SaveReportException with a generic
     * message, a null body throws NullPointerException, and an HTTP error throws
     * SaveReportException built from the HttpError.
     */
    suspend fun create(cameraFunction: Int, report: Report): PostReportResponse {
        return suspendCancellableCoroutine {continuation ->
            try {
                ReportApi.postReport(
                    cameraFunction,
                    report,
                    object : CallbackAdapter<PostReportResponse>() {
                        override fun onSuccess(response: PostReportResponse?) {
                            if (response != null) {
                                if (response.isSuccess)
                                    continuation.resume(response)
                                else
                                    continuation.resumeWithException(SaveReportException("Unknown reason"))
                            } else {
                                continuation.resumeWithException(NullPointerException("Invalid response"))
                            }
                        }

                        override fun onError(error: HttpError) {
                            continuation.resumeWithException(SaveReportException(error))
                        }
                    })
            } catch (e: java.lang.Exception) {
                // An exception thrown synchronously while the request is being started is
                // delivered to the suspended caller through the continuation instead of escaping
                // the suspend block.
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * Follows the same flow as the suspend create, but for edits: only a non-null
     * EditReportResponse with isSuccess true resumes normally, and every other outcome resumes
     * with an exception.
     */
    suspend fun update(report: Report): EditReportResponse {
        return suspendCancellableCoroutine { continuation ->
            try {
                ReportApi.updateReport(
                    report,
                    object : CallbackAdapter<EditReportResponse>() {
                        override fun onSuccess(response: EditReportResponse?) {
                            if (response != null) {
                                if (response.isSuccess)
                                    continuation.resume(response)
                                else
                                    continuation.resumeWithException(SaveReportException("Unknown reason"))
                            } else {
                                continuation.resumeWithException(NullPointerException("Invalid response"))
                            }
                        }

                        override fun onError(error: HttpError) {
                            continuation.resumeWithException(SaveReportException(error))
                        }
                    })
            } catch (e: java.lang.Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

}
