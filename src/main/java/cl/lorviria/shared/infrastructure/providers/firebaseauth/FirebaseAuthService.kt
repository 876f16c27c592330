/*
 * Wraps FirebaseAuth to check sign-in state, sign in with a custom token on the given dispatcher,
 * and sign out. Sign-in reports its result through a callback instead of a return value. On
 * failure, the error goes to the crash reporter and the log before the callback gets false.
 */
package cl.lorviria.shared.infrastructure.providers.firebaseauth

import app.crash.CrashReporter
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class FirebaseAuthService(
    private val firebaseAuth: FirebaseAuth,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    val isUserAuthenticated: Boolean
        get() = firebaseAuth.currentUser != null

    suspend fun signInWithCustomToken(token: String, signInCallback: (success: Boolean) -> Unit) {
        // This returns as soon as the listeners are attached; the callback fires later, when the
        // sign-in Task completes.
        withContext(dispatcher) {
            firebaseAuth
                .signInWithCustomToken(token)
                .addOnSuccessListener {
                    signInCallback(true)
                }.addOnFailureListener { e ->
                    CrashReporter.logException(e)
                    Timber.e("Failed. $e")
                    signInCallback(false)
                }
        }
    }

    fun signOut() {
        firebaseAuth.signOut()
    }
}
