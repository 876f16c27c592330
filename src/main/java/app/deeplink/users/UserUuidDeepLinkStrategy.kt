package app.deeplink.users

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplink3.DeepLinkBackStack
import app.deeplinks.DeepLinkAction.ActivityNavigation
import app.deeplinks.DeepLinkAction.IntentAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkTask
import app.deeplinks.DeepLinkTask.NavigationTask
import app.deeplinks.DeepLinkTask.SilentTask
import app.deeplinks.TaskRootAware
import app.ui.util.UriHelper
import app.ui.util.UuidParser
import cl.lorviria.panicbuttonandroid.app.domain.repositories.UsersRepository
import cl.lorviria.panicbuttonandroid.app.ui.profile.ProfileActivity
import cl.lorviria.shared.data.actions.IsUserSessionValid

/**
 * Opens a user's profile from lorviria://user/{uuid}. The signed-in user's own uuid opens their own
 * profile. Without a session the app is only started (when it was not running).
 */
class UserUuidDeepLinkStrategy(
    private val context: Context,
    private val hostContext: TaskRootAware,
    private val isUserSessionValid: IsUserSessionValid,
    private val usersRepository: UsersRepository,
    private val uuidParser: UuidParser,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.LORVIRIA)
) : DeepLinkCategoryStrategy {

    override fun canHandle(uri: Uri): Boolean =
        UriHelper.isLorviriaUri(uri) && uri.host == USER_HOST && uuidParser(UriHelper.getFirstPathSegment(uri))

    override suspend fun buildTaskResult(uri: Uri): DeepLinkTask {
        if (!isUserSessionValid()) {
            return if (hostContext.isActivityTaskRoot()) DeepLinkBackStack.splashDestination(context) else SilentTask
        }
        val userUuid = UriHelper.getFirstPathSegment(uri)
        val intent = Intent(context, ProfileActivity::class.java)
        // Without the extra, the profile screen shows the signed-in user's own profile.
        if (userUuid != usersRepository.getCurrent()?.uuid) {
            intent.putExtra(ProfileActivity.EXTRA_UUID, userUuid)
        }
        // When the app was not running, the profile opens above the home screen.
        return if (hostContext.isActivityTaskRoot()) {
            NavigationTask(ActivityNavigation(DeepLinkBackStack.buildBackStack(context, listOf(intent))))
        } else {
            NavigationTask(IntentAction(intent))
        }
    }

    companion object {
        private const val USER_HOST = "user"
    }
}
