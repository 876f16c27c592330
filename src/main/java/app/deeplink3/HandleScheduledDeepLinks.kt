/*
 * Toggles deep-link scheduling through a DeepLinkHandler and logs the outcome; construction first
 * runs DeepLinkScheduleInitializer, so every handle call follows that setup.
 */
package app.deeplink3

import android.content.Context
import app.deeplinks.DeepLinkStatus
import app.deeplinks.TaskRootAware
import timber.log.Timber

class HandleScheduledDeepLinks(
    private val deepLinksHandler: DeepLinkHandler,
    context: Context,
    hostContext: TaskRootAware,
) {
    init {
        DeepLinkScheduleInitializer.initialize(context, hostContext)
    }

    suspend fun handle(enabled: Boolean): DeepLinkStatus {
        val result = deepLinksHandler.toggleScheduling(enabled)
        // Only the status subtype's simple name is logged.
        Timber.d("Deep link scheduled result: ${result::class.java.simpleName}")
        return result
    }
}
