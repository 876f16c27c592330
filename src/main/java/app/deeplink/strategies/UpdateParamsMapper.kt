/*
 * Copies the token, user id, uuid and email from a login-status response into update params, in
 * that positional order.
 */
package app.deeplink.strategies

import cl.lorviria.panicbuttonandroid.app.authstore.UpdateStoreUserProperties
import cl.lorviria.panicbuttonandroid.app.domain.usecases.users.CheckLoginStatus

internal object UpdateParamsMapper {

    fun CheckLoginStatus.Response.toParams() = UpdateStoreUserProperties.Params(
        authToken,
        userId,
        userUuid,
        userEmail
    )
}
