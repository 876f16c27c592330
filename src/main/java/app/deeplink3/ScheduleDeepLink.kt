package app.deeplink3

import android.content.Context
import android.content.Intent
import app.deeplinks.TaskRootAware
import cl.lorviria.panicbuttonandroid.app.infrastructure.deeplinks.HandleInstallReferrer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ScheduleDeepLink(
    private val deepLinkHandler: DeepLinkHandler,
    private val context: Context,
    hostContext: TaskRootAware,
) {
    init {
        DeepLinkScheduleInitializer.initialize(context, hostContext)
    }

    suspend fun schedule(intent: Intent?): DeepLinkScheduleResult {
        // Only a non-blank data URI is logged; a null intent or data is still scheduled.
        intent?.data?.toString()?.takeIf { it.isNotBlank() }?.let { url ->
            DeepLinkLogger.logDeepLink(url, "dynamic_link")
        }
        val result = deepLinkHandler.scheduleIntent(DeepLinkHandler.ScheduleIntentParams(intent))
        Timber.d("Deep link scheduling result: ${result.toStatusName()}")
        return result
    }

    /**
     * Fire-and-forget: the result is dropped, and the job is cancelled with the scope. The install's
     * referrer (the link that led to the install) is logged alongside.
     */
    fun launch(intent: Intent?, scope: CoroutineScope) {
        scope.launch {
            schedule(intent)
        }
        scope.launch {
            HandleInstallReferrer(context, DeepLinkLogger)()
        }
    }
}
