/*
 * Matches the preregistered HTTPS link whose path segment equals the map string resource and
 * answers it with a task that restarts the app at the splash screen. canHandle alone decides
 * whether the link is taken. buildTaskResult ignores the URI and builds the same intent every
 * time.
 */
package app.deeplink.strategies

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplinks.DeepLinkAction.IntentAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkPathMatcher
import app.deeplinks.DeepLinkTask
import app.deeplinks.DeepLinkTask.NavigationTask
import app.deeplinks.MatchCriteria
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.ui.SplashActivity

/**
 * Handles the preregistered deep link that opens the map: the app is relaunched from [SplashActivity]
 * in a new, cleared task.
 */
class HomeMapDeepLinkStrategy(
    private val context: Context,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.PREREGISTERED_INTERNAL_HTTPS)
) : DeepLinkCategoryStrategy {

    /**
     * The expected segment is passed as a string resource id together with the context, and the
     * segment must match it exactly (EQUALS).
     */
    override fun canHandle(deepLinkUri: Uri): Boolean = DeepLinkPathMatcher.matchPathSegment(
        deepLinkUri,
        R.string.dlink_open_map,
        MatchCriteria.EQUALS,
        context
    )

    override suspend fun buildTaskResult(uri: Uri): DeepLinkTask {
        val intent = Intent(context, SplashActivity::class.java).apply {
            // CLEAR_TASK only takes effect together with NEW_TASK. With both set, the existing
            // task's activities are dropped and the splash screen becomes the root.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        return NavigationTask(IntentAction(intent))
    }
}
