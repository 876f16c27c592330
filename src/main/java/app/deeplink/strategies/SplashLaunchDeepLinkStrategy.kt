package app.deeplink.strategies

import android.content.Context
import android.net.Uri
import app.deeplink3.DeepLinkBackStack
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkTask
import app.deeplinks.TaskRootAware
import timber.log.Timber

/**
 * Strategy that can handle every deep link. It launches the splash screen when the host activity
 * is the task root, i.e. when the app was probably not running yet.
 */
internal class SplashLaunchDeepLinkStrategy(
    private val hostContext: TaskRootAware,
    private val context: Context,
    override val categories: List<DeepLinkCategory> = listOf(
        DeepLinkCategory.PREREGISTERED_INTERNAL_HTTPS,
        DeepLinkCategory.LORVIRIA,
        DeepLinkCategory.UNKNOWN
    )
) : DeepLinkCategoryStrategy {

    override fun canHandle(deepLinkUri: Uri): Boolean = true

    override suspend fun buildTaskResult(uri: Uri): DeepLinkTask {
        return if (hostContext.isActivityTaskRoot()) {
            // The host activity is the task root, so the app was probably not running:
            // the splash screen is launched first.
            Timber.d("Trying to launch splash screen")
            DeepLinkBackStack.splashDestination(context)
        } else {
            Timber.d("App is probably running in background, do not launch splash screen")
            DeepLinkTask.SilentTask
        }
    }
}
