/*
 * Sends a push-notifications token to the backend for the signed-in user and reports how it went.
 * launchUpdate runs update in the background. update reads the user id and hands it, with the
 * source and token data, to the UpdatePushNotificationsToken action. The action's callback then
 * picks the follow-up. A failure is logged to the crash reporter and tracked as a failed event. A
 * success with UPDATED refreshes analytics user properties and tracks a successful event. Any
 * other success value leaves analytics untouched.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications

import android.content.Context
import analytics.Analytics
import analytics2.AnalyticsProvider2
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.bl.api.UserAPI
import cl.lorviria.panicbuttonandroid.app.data.preferences.PushNotificationsPreferences
import cl.lorviria.panicbuttonandroid.app.infrastructure.analytics.AnalyticsProvider
import cl.lorviria.panicbuttonandroid.app.infrastructure.analytics.PushNotificationsEvents
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions.UpdatePushNotificationsToken
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions.UpdatePushTokenSuccessResult
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import app.crash.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.Result

class UpdatePushNotificationsTokenHandler @JvmOverloads constructor(
    private val context: Context,
    userApi: UserAPI = UserAPI(),
    notificationsPreferences: PushNotificationsPreferences = PushNotificationsPreferences(context),
    private val authenticationStoreAdapter: AuthenticationStoreAdapter = AuthenticationStoreAdapterImpl(),
    private val crashTracker: CrashReporter = CrashReporter,
    private val analytics: Analytics = Analytics,
    private val updatePushNotificationsToken: UpdatePushNotificationsToken = UpdatePushNotificationsToken(
        userApi,
        notificationsPreferences,
        crashTracker
    )
) {

    private fun trackTokenUpdatedEvent(
        source: UpdatePushNotificationsToken.Source,
        data: PushNotificationsTokenData,
        isSuccess: Boolean
    ) {

        // Failures and successes send the same Amplitude event; only the success flag tells them
        // apart. Each event carries the source name, the token and the provider value.
        Analytics.trackEvent(
            AnalyticsProvider2.AMPLITUDE,
            PushNotificationsEvents.PushNotificationsTokenUpdated(
                source = source.getName(),
                token = data.token,
                provider = data.providerValue,
                success = isSuccess
            )
        )
    }

    private fun trackTokenUpdatedFailed(
        source: UpdatePushNotificationsToken.Source,
        data: PushNotificationsTokenData,
    ) {
        trackTokenUpdatedEvent(source, data, false)
    }

    private fun trackTokenUpdatedSuccessfully(
        source: UpdatePushNotificationsToken.Source,
        data: PushNotificationsTokenData,
    ) {
        trackTokenUpdatedEvent(source, data, true)
    }

    private fun updateUserProperties() {
        // If provideUserProperties returns null, the user properties are left as they were.
        AnalyticsProvider.provideUserProperties(context)?.let { userProps ->
            Analytics.setUserProperties(userProps)
        }
    }

    fun launchUpdate(
        source: UpdatePushNotificationsToken.Source,
        tokenData: PushNotificationsTokenData
    ) {
        // Each call creates a new scope that no lifecycle owns, so the update is fire-and-forget
        // and the caller never learns the outcome.
        CoroutineScope(Dispatchers.IO).launch {
            update(source, tokenData)
        }
    }

    suspend fun update(
        source: UpdatePushNotificationsToken.Source,
        data: PushNotificationsTokenData
    ) {

        // The user id is read before the action starts and is passed as it stands.
        val userId = authenticationStoreAdapter.getUserId()

        updatePushNotificationsToken(userId, source, data) { result ->

            when (result) {
                is Result.Failure -> {
                    crashTracker.logThrowable(result.throwable)
                    trackTokenUpdatedFailed(source, data)
                }
                is Result.Success -> {
                    // Only UPDATED counts as a change worth reporting.
                    if (result.value == UpdatePushTokenSuccessResult.UPDATED) {
                        updateUserProperties()

                        trackTokenUpdatedSuccessfully(source, data)
                    }
                }
            }
        }
    }

}
