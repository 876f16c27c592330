/*
 * Registers a builder with the shared adapter factory that creates AuthenticationStoreAdapterImpl
 * with its default cipher.
 */
package cl.lorviria.panicbuttonandroid.app.authstore

import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter

object AuthenticationStoreFactoryInitializer {
    @JvmStatic
    fun invoke() {
        AuthenticationStoreAdapter.Factory.initializeWith { AuthenticationStoreAdapterImpl() }
    }
}
