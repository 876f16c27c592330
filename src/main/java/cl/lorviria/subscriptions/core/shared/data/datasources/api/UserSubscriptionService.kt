/*
 * Declares a Retrofit endpoint that fetches the user's subscriptions with a suspending GET
 * request.
 */
package cl.lorviria.subscriptions.core.shared.data.datasources.api

import app.subscription.UserSubscriptionResponse
import retrofit2.http.GET

interface UserSubscriptionService {

    @GET("/users/subscriptions")
    suspend fun getAll(): UserSubscriptionResponse
}
