/*
 * Handles deep links that lead to phone verification. The link router calls canHandle to test a
 * uri against the host and first path segment, then calls buildTaskResult to get the navigation
 * task. That task wraps an intent built by PhoneVerificationHelper from the held Context. The
 * categories default to the LORVIRIA category only.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.infrastructure.navigation

import android.content.Context
import android.net.Uri
import app.deeplinks.DeepLinkAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkTask
import app.ui.util.UriHelper
import verification.PhoneVerificationHelper

class RegisterPhoneByCallDeepLinkStrategy(
    private val context: Context,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.LORVIRIA),
) : DeepLinkCategoryStrategy {

    companion object {
        private const val HOST_ROOT = "user"
        private const val SEGMENT_PHONE_VERIFICATION = "phoneverification"
    }

    /**
     * Matches only LORVIRIA uris whose host is "user" and whose first path segment is
     * "phoneverification". Any further segments or query are allowed.
     */
    override fun canHandle(deepLinkUri: Uri): Boolean {
        return UriHelper.isLorviriaUri(deepLinkUri) &&
            deepLinkUri.host == HOST_ROOT &&
            UriHelper.getFirstPathSegment(deepLinkUri) == SEGMENT_PHONE_VERIFICATION
    }

    /**
     * The uri is not read, so every matching link, whatever its extra segments or query, opens the
     * same verification intent.
     */
    override suspend fun buildTaskResult(uri: Uri): DeepLinkTask {
        return DeepLinkTask.NavigationTask(
            navigation = DeepLinkAction.IntentAction(
                intent = PhoneVerificationHelper.buildAction(context),
            ),
        )
    }
}
