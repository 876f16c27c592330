/*
 * Registers with RetrofitProviderAdapter.Factory a lambda that creates a new
 * RetrofitClientProviderAdapter.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.networking

import cl.lorviria.shared.data.api.RetrofitProviderAdapter

object RetrofitProviderInitializer {
    @JvmStatic
    operator fun invoke() {
        RetrofitProviderAdapter.Factory.initializeWith { RetrofitClientProviderAdapter() }
    }
}
