/*
 * Fetches AppInfoToConnect for an app id, and runCatching catches any exception the repository
 * throws so that resultOf can return it as a Result.
 */
package usecase

import brireno.api.BrireNoRepository
import brireno.model.AppInfoToConnect
import result.Result
import result.resultOf

class GetAppInfoToConnect(
    private val repository: BrireNoRepository
) {
    suspend operator fun invoke(appId: String): Result<AppInfoToConnect> =
        runCatching { repository.getAppInfoToConnect(appId) }.resultOf()
}
