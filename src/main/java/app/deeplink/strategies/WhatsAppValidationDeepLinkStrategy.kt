/*
 * Answers the preregistered link whose path segment equals the open string resource. canHandle
 * does only the exact path match. The validation state is read in buildTaskResult each time a task
 * is built, so the chosen screen follows the preferences at that moment. The result is the status
 * screen while a validation is running, and otherwise a fresh task rooted at the splash screen.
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
import app.deeplinks.DeepLinkTask.FailureTask
import app.deeplinks.DeepLinkTask.NavigationTask
import app.deeplinks.MatchCriteria
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.infrastructure.phonevalidation.WhatsAppValidationPrefs
import cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp.WhatsAppValidationStatusActivity
import cl.lorviria.panicbuttonandroid.app.ui.SplashActivity

/**
 * Handles the deep link that opens the app: it leads to [WhatsAppValidationStatusActivity] while a
 * WhatsApp validation is in progress, else to [SplashActivity].
 */
internal class WhatsAppValidationDeepLinkStrategy(
    private val context: Context,
    private val whatsAppValidationPrefs: WhatsAppValidationPrefs,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.PREREGISTERED_INTERNAL_HTTPS)
) : DeepLinkCategoryStrategy {

    override fun canHandle(deepLinkUri: Uri): Boolean = DeepLinkPathMatcher.matchPathSegment(
        deepLinkUri,
        R.string.dlink_open,
        MatchCriteria.EQUALS,
        context
    )

    override suspend fun buildTaskResult(uri: Uri): DeepLinkTask {
        // An exception while reading the preferences ends in a failure task instead of defaulting
        // to either screen.
        val validationInProgress = try {
            whatsAppValidationPrefs.isValidationInProgress()
        } catch (e: Exception) {
            return FailureTask(e)
        }
        val intent = if (validationInProgress) {
            // No flags are set here, unlike the splash branch, so the current task is not cleared.
            Intent(context, WhatsAppValidationStatusActivity::class.java)
        } else {
            Intent(context, SplashActivity::class.java).apply {
                // CLEAR_TASK only takes effect together with NEW_TASK. With both set, the existing
                // activities are dropped and the splash screen becomes the task root.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
        return NavigationTask(IntentAction(intent))
    }
}
