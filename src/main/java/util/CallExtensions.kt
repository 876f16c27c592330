package util

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.suspendCancellableCoroutine
import u30.d0_2
import u30.e_2

internal suspend inline fun e_2.awaitCall(): d0_2 =
    suspendCancellableCoroutine { cont ->
        val callback = ResponseCallback(this, cont)
        FirebasePerfOkHttpClient.enqueue(this, callback)
        // The same callback also runs if the awaiting coroutine is cancelled.
        cont.invokeOnCancellation(callback)
    }
