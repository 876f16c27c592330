/*
 * Sends the user to account creation when a link with host new_account arrives and its first path
 * segment equals this device's id. A missing id yields a failure task. A different id is only
 * logged and answered with a silent task. The email held by the authentication store is passed to
 * the screen as the email extra.
 */
package app.deeplink.strategies

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.core.DeviceUtils
import app.deeplinks.DeepLinkAction.IntentAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkTask
import app.deeplinks.DeepLinkTask.FailureTask
import app.deeplinks.DeepLinkTask.NavigationTask
import cl.lorviria.panicbuttonandroid.app.bl.api.StatisticsAPI
import cl.lorviria.panicbuttonandroid.app.ui.AccountCreateWithEmailActivity
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.infrastructure.providers.deeplinks.DeepLinkException
import timber.log.Timber

/**
 * Handles the deep link for a new account.
 */
internal class NewAccountDeepLinkStrategy(
    private val context: Context,
    private val authStore: AuthenticationStoreAdapter,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.LORVIRIA)
) : DeepLinkCategoryStrategy {

    override fun canHandle(deepLinkUri: Uri): Boolean = deepLinkUri.host == "new_account"

    override suspend fun buildTaskResult(uri: Uri): DeepLinkTask {
        // The in-progress statistic is recorded before any check, so it is recorded even when the
        // link then fails or is ignored.
        trackLoginInProgress()
        val urlDeviceId = uri.pathSegments.firstOrNull()?.takeIf { !it.isBlank() }
            ?: return FailureTask(DeepLinkException("Could not extract deviceId", uri))

        val storedDeviceId = getDeviceId(context)
        // Example: a link id of abc on a device whose id is xyz logs both values and returns a
        // silent task.
        if (urlDeviceId != storedDeviceId) {
            Timber.d("url deviceId: $urlDeviceId | stored deviceId: $storedDeviceId")
            return DeepLinkTask.SilentTask
        }

        val intent = createAccountCreateIntent()
        val action = IntentAction(intent)
        return NavigationTask(action)
    }

    private fun getDeviceId(context: Context): String {
        return DeviceUtils.getDeviceId(context)
    }

    private fun createAccountCreateIntent(): Intent {
        return Intent(context, AccountCreateWithEmailActivity::class.java).apply {
            // The email is read each time the intent is built, not cached as in the login-success
            // strategy.
            putExtra("email", authStore.getUserEmail(context))
        }
    }

    private fun trackLoginInProgress() {
        StatisticsAPI.registerLoginStatistic(
            "in_progress",
            "email",
            "new"
        )
    }

    companion object
}
