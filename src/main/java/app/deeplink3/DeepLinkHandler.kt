/*
 * Declares the suspend contract for handling a deep link intent now, scheduling it for later, or
 * switching scheduling on and off. The parameter holders allow a null intent or URI, so
 * implementations have to cope with an absent link.
 */
package app.deeplink3

import android.content.Intent
import android.net.Uri
import app.deeplinks.DeepLinkStatus
import app.deeplinks.TaskRootAware

interface DeepLinkHandler {

    suspend fun handleIntent(params: HandleIntentParams): DeepLinkStatus

    suspend fun scheduleIntent(params: ScheduleIntentParams): DeepLinkScheduleResult

    suspend fun toggleScheduling(enabled: Boolean): DeepLinkStatus

    data class HandleIntentParams(
        val deepLinkIntent: Intent?,
        val hostContext: TaskRootAware
    )

    data class HandleUriParams(
        val intentUri: Uri?,
        val hostContext: TaskRootAware
    )

    data class ScheduleIntentParams(
        val deepLinkIntent: Intent?
    )

    data class ScheduleUriParams(
        val intentUri: Uri?
    )
}
