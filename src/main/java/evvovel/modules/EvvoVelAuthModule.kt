/*
 * Builds an EvvoVelRefresher on each call, over a new session repository from
 * EvvoVelRepositoryModule.
 */
package evvovel.modules

import android.content.Context
import evvovel.EvvoVelRefresher

internal object EvvoVelAuthModule {
    fun createAuthSource(
        context: Context,
    ): EvvoVelRefresher = EvvoVelRefresher(
        evvoVelRepository = EvvoVelRepositoryModule.createSessionRepository(context),
    )
}
