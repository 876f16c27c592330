/*
 * Renews the session, then refreshes the networking client and returns the renewal result.
 */
package app.usersession.renew

import result.Result

class PerformUserLogin(
    private val renewUserSession: RenewUserSession,
    private val updateNetworkingClient: ResultSupplier,
) {
    suspend fun invoke(forceRenew: Boolean): Result<RenewUserSession.Results> {
        val result = renewUserSession(isSoftLogin = forceRenew)
        // Any exception from the refresh is discarded, so the renewal result still returns.
        runCatching { updateNetworkingClient() }
        return result
    }
}
