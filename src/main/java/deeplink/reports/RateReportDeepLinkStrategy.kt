/*
 * Handles links whose host is report-rating by opening RateCompanyActivity for the report named in
 * the first path segment. When that segment is absent or blank, it returns a FailureTask carrying
 * the URI instead.
 */
package deeplink.reports

import android.content.Context
import android.net.Uri
import app.deeplinks.DeepLinkAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkTask
import cl.lorviria.panicbuttonandroid.app.presentation.ratereport.RateCompanyActivity
import cl.lorviria.shared.infrastructure.providers.deeplinks.DeepLinkException

class RateReportDeepLinkStrategy(
    private val context: Context,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.LORVIRIA),
) : DeepLinkCategoryStrategy {

    override suspend fun buildTaskResult(deepLinkUri: Uri): DeepLinkTask {
        // Only the first path segment is read: a path of /abc-123/extra gives the uuid abc-123 and
        // ignores the rest, while an empty path gives null.
        val reportUuid = deepLinkUri.pathSegments.firstOrNull()?.takeUnless { it.isNullOrBlank() }
        return if (reportUuid != null) {
            DeepLinkTask.NavigationTask(
                navigation = DeepLinkAction.IntentAction(RateCompanyActivity.createIntent(context, reportUuid)),
            )
        } else {
            DeepLinkTask.FailureTask(DeepLinkException("Could not extract reportUuid", deepLinkUri))
        }
    }

    override fun canHandle(deepLinkUri: Uri): Boolean = deepLinkUri.host == "report-rating"

    companion object
}
