/*
 * Completes a login or signup when a link with host login_success arrives and its first path
 * segment is a device id. If the id differs from this device's id, the link is logged and ignored
 * silently. Otherwise the stored email is checked with CheckLoginStatus, and the status picks the
 * route. For a successful login, the response's token and user ids go to
 * UpdateStoreUserProperties, the networking client update runs, and the main screen opens in a new
 * task. For a new account, account creation opens with the email attached. Each route records its
 * own login statistic.
 */
package app.deeplink.strategies

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.core.DeviceUtils
import app.deeplink.strategies.UpdateParamsMapper.toParams
import app.deeplinks.DeepLinkAction.IntentAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkTask
import app.deeplinks.DeepLinkTask.FailureTask
import app.deeplinks.DeepLinkTask.NavigationTask
import app.deeplinks.DeepLinkTask.SilentTask
import cl.lorviria.panicbuttonandroid.app.authstore.UpdateStoreUserProperties
import cl.lorviria.panicbuttonandroid.app.bl.api.StatisticsAPI
import cl.lorviria.panicbuttonandroid.app.domain.usecases.users.CheckLoginStatus
import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.DefaultUpdateNetworkingClient
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import cl.lorviria.panicbuttonandroid.app.ui.AccountCreateWithEmailActivity
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.infrastructure.providers.deeplinks.DeepLinkException
import timber.log.Timber

/**
 * Handles the deep link for the login/signup success
 */
internal class LoginSuccessDeepLinkStrategy(
    private val context: Context,
    private val checkLoginStatus: CheckLoginStatus,
    private val updateNetworkingClient: DefaultUpdateNetworkingClient,
    private val updateStoreUserProperties: UpdateStoreUserProperties,
    private val authStore: AuthenticationStoreAdapter,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.LORVIRIA)
) : DeepLinkCategoryStrategy {

    override fun canHandle(deepLinkUri: Uri): Boolean = deepLinkUri.host == "login_success"

    /**
     * Read once on first use and then kept for the life of this strategy. Both the status check
     * and the account-creation extra use this value, and it may be null.
     */
    private val userEmail by lazy { authStore.getUserEmail(context) }

    override suspend fun buildTaskResult(uri: Uri): DeepLinkTask {
        // Example: a path /abc/x gives abc. No path, or a blank first segment, makes the link
        // fail.
        val deviceId = uri.pathSegments.firstOrNull()?.takeIf { !it.isBlank() }
            ?: return FailureTask(DeepLinkException("Could not extract deviceId", uri))

        with(getDeviceId(context)) {
            if (deviceId != this) {
                Timber.d("url deviceId: $deviceId | stored deviceId: $this")
                return SilentTask
            }
        }

        // Any exception from the status check becomes a failure task, so nothing below runs and no
        // statistic is recorded.
        val result = try {
            checkLoginStatus(userEmail ?: "")
        } catch (ex: Exception) {
            return FailureTask(ex)
        }
        when (result.status) {
            // Only this branch falls through to the code after the when block; the other two
            // return.
            CheckLoginStatus.Status.LOGIN_SUCCESS -> updateStoreUserProperties(result.toParams())
            CheckLoginStatus.Status.NEW_ACCOUNT -> {
                trackLoginInProgress()
                return NavigationTask(IntentAction(createAccountCreateIntent()))
            }

            CheckLoginStatus.Status.UNKNOWN -> {
                return FailureTask(UnsupportedOperationException("Could not find login status {${result.status}}"))
            }
        }

        // These run only after the user properties have been stored, and they run before the main
        // intent is built.
        updateNetworkingClient()
        trackLoginReady()
        return NavigationTask(IntentAction(createMainIntent()))
    }

    private fun getDeviceId(context: Context): String {
        return DeviceUtils.getDeviceId(context)
    }

    /**
     * Creates an intent that opens [MainActivity] in a new, cleared task.
     */
    private fun createMainIntent(): Intent {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    private fun createAccountCreateIntent(): Intent {
        val intent = Intent(context, AccountCreateWithEmailActivity::class.java)
        intent.putExtra("email", userEmail)
        return intent
    }

    private fun trackLoginReady() {
        StatisticsAPI.registerLoginStatistic(
            "ready_ok",
            "email",
            "old",
        )
    }

    private fun trackLoginInProgress() {
        StatisticsAPI.registerLoginStatistic(
            "in_progress",
            "email",
            "new"
        )
    }
}
