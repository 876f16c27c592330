/*
 * Builds a FirebaseAuthService on the default FirebaseAuth instance and the IO dispatcher.
 */
package cl.lorviria.shared.infrastructure.providers.firebaseauth

import com.google.firebase.auth.FirebaseAuth

object FirebaseAuthServiceFactory {
    fun create(): FirebaseAuthService {
        return FirebaseAuthService(FirebaseAuth.getInstance())
    }
}
