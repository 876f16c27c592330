package app.deeplink5

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplink3.DeepLinkBackStack
import app.deeplinks.DeepLinkAction.IntentAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkPathMatcher
import app.deeplinks.DeepLinkStrategy
import app.deeplinks.DeepLinkTask
import app.deeplinks.DeepLinkTask.FailureTask
import app.deeplinks.DeepLinkTask.ScheduleAndNavigationTask
import app.deeplinks.DeepLinkTask.SilentTask
import app.deeplinks.DynamicLinkFetcher
import app.deeplinks.MatchCriteria
import app.deeplinks.TaskRootAware
import app.ui.util.UriHelper
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain.usecases.AcceptUserInvitation
import cl.lorviria.panicbuttonandroid.app.ui.OnboardingActivity
import cl.lorviria.shared.data.actions.IsUserSessionValid
import cl.lorviria.shared.infrastructure.providers.deeplinks.DeepLinkException
import result.Result

/**
 * Handles a friend's invitation link: an https link whose first path segment is
 * R.string.dlink_invite_friends; the Base64 JSON of the inviter ({"userUuid", "lang"}) is its second
 * path segment or its "data" parameter. A dynamic link is first resolved to the link it carries. A signed-in user accepts the invitation at
 * once; otherwise the link is kept until sign-in and accepted then.
 */
class InviteFriendsDeepLinkStrategy internal constructor(
    private val context: Context,
    private val hostContext: TaskRootAware,
    private val dynamicLinkFetcher: DynamicLinkFetcher,
    private val deepLinkDataParser: DeepLinkDataParser,
    private val acceptInvitation: AcceptUserInvitation,
    private val isUserSessionValid: IsUserSessionValid,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.PREREGISTERED_INTERNAL_HTTPS)
) : DeepLinkCategoryStrategy, DeepLinkStrategy {

    override fun canHandle(uri: Uri): Boolean =
        DeepLinkPathMatcher.matchPathSegment(uri, R.string.dlink_invite_friends, MatchCriteria.START_WITH, context)

    override fun canHandle2(uri: Uri): Boolean = canHandle(uri)

    override suspend fun buildTaskResult(uri: Uri): DeepLinkTask {
        val linkUri = resolveLink(uri)
        if (!isUserSessionValid()) {
            // Accepted after sign-in, from the scheduled link.
            return ScheduleAndNavigationTask(linkUri, IntentAction(Intent(context, OnboardingActivity::class.java)))
        }
        return when (val accepted = accept(linkUri)) {
            // The app was not running: it is started; otherwise the user stays where they are.
            null -> if (hostContext.isActivityTaskRoot()) DeepLinkBackStack.splashDestination(context) else SilentTask
            else -> accepted
        }
    }

    override suspend fun buildTaskResult2(uri: Uri): DeepLinkTask =
        if (canHandle2(uri)) accept(resolveLink(uri)) ?: SilentTask else SilentTask

    /**
     * Returns null once the invitation is accepted, or the failure to report.
     */
    private suspend fun accept(uri: Uri): FailureTask? {
        val encodedData = uri.pathSegments.getOrNull(1)
            ?: UriHelper.getQueryParameterOrNull(uri, QUERY_KEY_DATA)
            ?: return FailureTask(DeepLinkException("Invalid uri segment", uri))
        val inviter = when (val parsed = deepLinkDataParser.parseEncodedData(encodedData)) {
            is Result.Success -> parsed.value
            is Result.Failure -> return FailureTask(DeepLinkException(parsed.throwable, uri))
        }
        return when (val result = acceptInvitation(inviter.userUuid)) {
            is Result.Success -> null
            is Result.Failure -> FailureTask(DeepLinkException(result.throwable, uri))
        }
    }

    /**
     * A dynamic link resolves to the link it carries; any other link is read as it is.
     */
    private suspend fun resolveLink(uri: Uri): Uri = dynamicLinkFetcher.getDynamicLinkUri(uri, context) ?: uri

    companion object {
        private const val QUERY_KEY_DATA = "data"
    }
}
