/*
 * Resolves a Firebase dynamic link for a uri and turns the callback API into a suspend call.
 * fetchDynamicLink reports a failure at once when Google Play services is unavailable; otherwise
 * it hands the listeners to FirebaseDynamicLinks. awaitDynamicLink wraps that call in a
 * cancellable continuation. getDynamicLinkUri reduces the outcome to the target link or null.
 */
package app.deeplinks

import android.content.Context
import android.net.Uri
import app.ui.util.GooglePlayServices
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class DynamicLinkFetcher(
    private val googlePlayUtils: GooglePlayServices,
) {

    private fun isGooglePlayAvailable(context: Context): Boolean = GooglePlayServices.isGooglePlayServicesAvailable(context)

    suspend fun awaitDynamicLink(uri: Uri, context: Context): PendingDynamicLinkData? {
        // A success resumes with the data, which is nullable. A failure resumes by throwing the
        // listener's exception from this call.
        return suspendCancellableCoroutine { cancellableContinuation ->
            fetchDynamicLink(
                uri,
                context,
                OnSuccessListener { cancellableContinuation.resume(it) },
                OnFailureListener {
                    cancellableContinuation.resumeWithException(it)
                },
            )
        }
    }

    fun fetchDynamicLink(uri: Uri, context: Context, successListener: OnSuccessListener<PendingDynamicLinkData>, failureListener: OnFailureListener) {
        // Without Play services, the failure listener receives an UnsupportedOperationException.
        // As a result, awaitDynamicLink throws it and getDynamicLinkUri returns null.
        if (!isGooglePlayAvailable(context)) {
            failureListener.onFailure(UnsupportedOperationException("Google play services not available"))
            return
        }

        FirebaseDynamicLinks.getInstance().getDynamicLink(uri)
            .addOnSuccessListener(successListener)
            .addOnFailureListener(failureListener)
    }

    suspend fun getDynamicLinkUri(uri: Uri, context: Context): Uri? {
        return try {
            awaitDynamicLink(uri, context)?.link
        } catch (ignore: Exception) {
            null
        }
    }
}
