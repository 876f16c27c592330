/*
 * Suspends until an OkHttp call finishes, enqueueing it through the Firebase Performance client
 * wrapper. ResponseCallback serves as both the enqueue callback and the cancellation handler.
 */
package util

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

internal suspend inline fun Call.awaitCall(): Response =
    suspendCancellableCoroutine { cont ->
        val callback = ResponseCallback(this, cont)
        FirebasePerfOkHttpClient.enqueue(this, callback)
        cont.invokeOnCancellation(callback)
    }
