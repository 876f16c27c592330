/*
 * Maps the fetched Facebook profile to account-status request params. Email, id and token are
 * passed by position, so their order must match the FacebookAccountStatusParams constructor.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.presentation

import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.FacebookAccountStatusParams
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.FacebookUserResponse

object InternalMappers {

    fun toAccountStatusParams(response: FacebookUserResponse) =
        FacebookAccountStatusParams(
            response.email,
            response.id,
            response.token
        )
}
