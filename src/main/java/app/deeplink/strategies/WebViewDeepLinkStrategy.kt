/*
 * Opens external and internal HTTPS links inside the app's web view screen. Every link in these
 * categories is accepted and passed on whole as a navigation task.
 */
package app.deeplink.strategies

import android.content.Context
import android.net.Uri
import app.deeplinks.DeepLinkAction.IntentAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkTask
import app.deeplinks.DeepLinkTask.NavigationTask
import cl.lorviria.panicbuttonandroid.app.ui.WebViewActivity

/**
 * Strategy for every deep link which may point to a site and should be opened in [WebViewActivity]
 */
internal class WebViewDeepLinkStrategy(
    private val context: Context,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.EXTERNAL_HTTPS, DeepLinkCategory.INTERNAL_HTTPS)
) : DeepLinkCategoryStrategy {

    /**
     * No filtering happens here; which links reach this strategy depends only on its categories
     * list.
     */
    override fun canHandle(deepLinkUri: Uri): Boolean = true

    override suspend fun buildTaskResult(uri: Uri): DeepLinkTask {
        // The full URI string, including any query and fragment, is handed to
        // WebViewActivity.intent unchanged.
        val url = uri.toString()
        val intent = WebViewActivity.intent(context, url)
        val userClickAction = IntentAction(intent)
        return NavigationTask(userClickAction)
    }
}
