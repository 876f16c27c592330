/*
 * Fetches all user subscriptions from UserSubscriptionService and keeps only the subscriptions
 * field, with HttpApiUtils.handleApiRequest wrapping the outcome in a Result.
 */
package billing

import app.subscriptions.UserSubscriptionRemoteApi
import app.ui.util.HttpApiUtils
import cl.lorviria.shared.data.dto.subscriptions.UserSubscriptionDto
import cl.lorviria.subscriptions.core.shared.data.datasources.api.UserSubscriptionService
import result.Result

class WebApiSubscriptionDataSource(private val userSubscriptionService: UserSubscriptionService) :
    UserSubscriptionRemoteApi {

    override suspend fun getAll(): Result<List<UserSubscriptionDto>> =
        HttpApiUtils.handleApiRequest { userSubscriptionService.getAll().subscriptions }
}
