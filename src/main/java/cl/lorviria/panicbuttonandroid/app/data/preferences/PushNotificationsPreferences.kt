/*
 * Keeps the push notifications token in the session preferences inherited from SessionPreferences.
 * Saving skips the write when the stored token already equals the new one. Reads return null when
 * nothing is stored, and getCurrentTokenData pairs a stored token with the given provider or
 * returns null if there is none.
 */
package cl.lorviria.panicbuttonandroid.app.data.preferences

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.PushNotificationsProvider
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.PushNotificationsTokenData
import app.prefs.store.SessionPreferences
import timber.log.Timber

class PushNotificationsPreferences(context: Context) : SessionPreferences(context) {

    private companion object {
        @Deprecated("")
        const val PUSH_NOTIFICATIONS_TOKEN = "push_notifications_token"
    }

    /**
     * With no stored token the elvis branch yields true, so the first token ever saved always
     * counts as different.
     */
    internal fun isDifferentToken(token: String): Boolean =
        getStringOrNull(PUSH_NOTIFICATIONS_TOKEN)?.let { it != token } ?: true

    fun hasTokenValue(): Boolean {
        // Both checks must hold: the key has to exist and reading it has to give a non-null
        // string.
        return existsKey(PUSH_NOTIFICATIONS_TOKEN) && getCurrentToken() != null
    }

    fun saveToken(token: String) {
        if (isDifferentToken(token).not()) {
            Timber.d("Current and new push token are equals.")
            return
        }

        saveString(PUSH_NOTIFICATIONS_TOKEN, token)
        Timber.d("New push notification token saved locally: $token")
    }

    fun getCurrentToken(): String? {
        return getStringOrNull(PUSH_NOTIFICATIONS_TOKEN)
    }

    fun getCurrentTokenData(provider: PushNotificationsProvider): PushNotificationsTokenData? {
        return getCurrentToken()?.let { token ->
            PushNotificationsTokenData(
                provider = provider,
                token = token
            )
        }
    }
}
