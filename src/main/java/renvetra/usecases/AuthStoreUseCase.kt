/*
 * Holds an AuthenticationStoreAdapter given at construction and declares no other members.
 */
package renvetra.usecases

import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter

class AuthStoreUseCase(private val authStore: AuthenticationStoreAdapter)
