/*
 * Rebuilds the shared networking clients, the two Retrofit singletons and the client provider, for
 * the session-renewal flow that takes a ResultSupplier.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.actions

import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import app.usersession.renew.ResultSupplier
import result.Result

class DefaultUpdateNetworkingClient : ResultSupplier {

    override operator fun invoke(): Result<Unit> {
        RetrofitSingleton.updateRetrofit()
        RetrofitSingletonV3.updateRetrofit()
        RetrofitClientProvider.updateClient()

        // Success is returned unconditionally; any exception from the update calls propagates
        // instead of becoming a failure result.
        return Result.Success(Unit)
    }
}
