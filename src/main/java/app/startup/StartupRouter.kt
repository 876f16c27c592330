/*
 * Chooses the first screen at launch and starts it. launch asks resolveDestination, which checks
 * in a fixed priority order: a required update first, then a missing or invalid auth token, which
 * leads to onboarding, then notification data in the launch extras, and otherwise the main screen.
 * Each single-activity intent sets NEW_TASK and CLEAR_TASK, so the chosen screen starts in a task
 * cleared of earlier activities. For notifications, the push handler may supply a TaskStackBuilder
 * that starts a whole back stack; when it does not, the main screen starts with the raw extras
 * attached.
 */
package app.startup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import app.tracking.ForceUpdateCheck
import bundle.bundleToDebugString
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.PushNotificationHandlerImpl
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import cl.lorviria.panicbuttonandroid.app.presentation.forceupdate.ForceUpdateActivity
import cl.lorviria.panicbuttonandroid.app.ui.OnboardingActivity
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.infrastructure.providers.notifications.contracts.NotificationNavigationModel
import cl.lorviria.shared.infrastructure.providers.notifications.contracts.PushNotificationHandler
import timber.log.Timber

/**
 * Handles the startup navigation logic of the application.
 */
class StartupRouter internal constructor(
    private val activity: Activity,
    private val shouldForceUpdateAppVersion: ForceUpdateCheck,
    private val authStore: AuthenticationStoreAdapter,
    private val notificationHandler: PushNotificationHandler,
) {
    /**
     * create wires the concrete implementations, while the internal constructor accepts other ones
     * from within the module.
     */
    companion object {
        @JvmStatic
        fun create(activity: Activity): StartupRouter {
            return StartupRouter(
                activity                    = activity,
                shouldForceUpdateAppVersion = ForceUpdateCheck(986),
                authStore                   = AuthenticationStoreAdapterImpl(),
                notificationHandler         = PushNotificationHandlerImpl(activity),
            )
        }
    }

    /**
     * Executes the startup navigation logic.
     */
    fun launch() {
        // The raw launch extras are logged at debug level before any routing decision is made.
        Timber.d("Startup extras {${bundleToDebugString(activity.intent?.extras)}}")
        when (getDestination()) {
            LaunchDestination.FORCE_UPDATE -> {
                val forceUpdateIntent = buildForceUpdateIntent(activity)
                activity.startActivity(forceUpdateIntent)
            }
            LaunchDestination.NEW_SESSION -> {
                val onboardingIntent = buildOnboardingIntent(activity)
                activity.startActivity(onboardingIntent)
            }
            LaunchDestination.ACTIVE_SESSION_DEFAULT -> {
                val mainIntent = buildMainIntent(activity)
                activity.startActivity(mainIntent)
            }
            LaunchDestination.ACTIVE_SESSION_WITH_NOTIFICATION -> {
                // If the handler yields no stack builder for these extras, the plain main screen
                // is started instead, so a notification launch still opens the app.
                val taskStackBuilder = buildTaskStackBuilder(activity.intent?.extras)
                if (taskStackBuilder != null) {
                    taskStackBuilder.startActivities()
                } else {
                    val mainIntent = buildMainIntent(activity)
                    activity.startActivity(mainIntent)
                }
            }
        }
    }

    private fun getDestination(): LaunchDestination {
        return resolveDestination(activity, activity.intent.extras)
    }

    private fun resolveDestination(
        context: Context,
        notificationExtras: Bundle?,
    ): LaunchDestination {
        // Order matters here: if the session check came first, a user with a valid token would
        // reach the main screen on a version that needs an update.
        if (shouldForceUpdateAppVersion.isUpdateRequired()) {
            return LaunchDestination.FORCE_UPDATE
        }
        if (!hasValidSession(context)) {
            return LaunchDestination.NEW_SESSION
        }
        // This check is reached only with a valid session, so notification data never skips
        // onboarding.
        if (hasNotificationData(notificationExtras)) {
            return LaunchDestination.ACTIVE_SESSION_WITH_NOTIFICATION
        }
        return LaunchDestination.ACTIVE_SESSION_DEFAULT
    }

    private enum class LaunchDestination {
        FORCE_UPDATE,
        NEW_SESSION,
        ACTIVE_SESSION_DEFAULT,
        ACTIVE_SESSION_WITH_NOTIFICATION
    }

    private fun hasNotificationData(extras: Bundle?): Boolean {
        return notificationHandler.hasNotificationData(extras)
    }

    private fun buildMainIntent(activity: Activity): Intent {
        return Intent(activity, MainActivity::class.java).apply {
            addNewTaskFlags(this)
            // The intent always carries is_soft = true and nests the launch extras under
            // source_extras; a launch with no extras omits that key.
            putExtra("is_soft", true)
            activity.intent?.extras?.let { extras ->
                putExtra("source_extras", extras)
            }
        }
    }

    private fun buildForceUpdateIntent(context: Context): Intent {
        return Intent(context, ForceUpdateActivity::class.java).apply {
            addNewTaskFlags(this)
        }
    }

    private fun buildOnboardingIntent(context: Context): Intent {
        return Intent(context, OnboardingActivity::class.java).apply {
            addNewTaskFlags(this)
        }
    }

    private fun hasValidSession(context: Context): Boolean {
        // The token is read and judged by the same auth store, so both reading and validation
        // rules live behind AuthenticationStoreAdapter.
        val token = authStore.getToken(context)
        return authStore.isTokenValid(token)
    }

    private fun addNewTaskFlags(intent: Intent) {
        // Assigning flags replaces any flags already on the intent rather than adding to them.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }

    private fun buildTaskStackBuilder(bundle: Bundle?): TaskStackBuilder? {
        val navigationModel = notificationHandler.tryBuildNavigationModelWithBundle(bundle)
        // Any other navigation model, or a null result from tryBuildNavigationModelWithBundle,
        // yields null, which makes launch fall back to the main screen.
        if (navigationModel is NotificationNavigationModel.ByStackBuilder) {
            return navigationModel.taskStackBuilder
        }

        return null
    }

}
