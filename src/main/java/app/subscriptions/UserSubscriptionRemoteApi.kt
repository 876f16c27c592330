/*
 * Remote contract that returns all user subscription DTOs in one Result.
 */
package app.subscriptions

import cl.lorviria.shared.data.dto.subscriptions.UserSubscriptionDto
import result.Result

interface UserSubscriptionRemoteApi {

    suspend fun getAll(): Result<List<UserSubscriptionDto>>
}
