/*
 * Turns app links with host home, first path segment section and a section tag as the second
 * segment into a navigation task for that home section. canHandle checks only the app-URI test,
 * the host and the first segment. buildTaskResult then reads the tag, the optional sub_section and
 * source query values, and checks the session. A missing or unknown tag yields a failure task. An
 * invalid session sends the user to the plain home screen instead of the section.
 */
package app.deeplink.strategies

import android.content.Context
import android.net.Uri
import app.deeplinks.DeepLinkAction.IntentAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkTask
import app.deeplinks.DeepLinkTask.FailureTask
import app.deeplinks.DeepLinkTask.NavigationTask
import app.home.HomeIntentFactory
import app.home.intent.AppHomeIntents
import app.ui.util.UriHelper
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem
import cl.lorviria.shared.data.actions.IsUserSessionValid
import cl.lorviria.shared.infrastructure.providers.deeplinks.DeepLinkException

/**
 * Handles deep link to open a home section.
 */
internal class HomeSectionDeepLinkStrategy(
    private val context: Context,
    private val isUserSessionValid: IsUserSessionValid,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.LORVIRIA)
) : DeepLinkCategoryStrategy {

    override fun canHandle(deepLinkUri: Uri): Boolean {
        // The host and path checks only run for URIs that UriHelper.isAppUri accepts, so a non-app
        // link with host home is not taken here.
        if (!UriHelper.isAppUri(deepLinkUri)) return false
        if (deepLinkUri.host != HOME_HOST) return false
        return UriHelper.getFirstPathSegment(deepLinkUri) == SECTION_PATH_SEGMENT
    }

    override suspend fun buildTaskResult(uri: Uri): DeepLinkTask {
        val sectionTag = UriHelper.getSecondPathSegment(uri)
            ?: return FailureTask(DeepLinkException("Could not extract sectionTag", uri))
        // An unknown tag fails here, before the session check, so a bad link fails even for a
        // logged-out user.
        val sectionItem = HomeSectionItem.fromTag(sectionTag)
            ?: return FailureTask(DeepLinkException("Invalid sectionTag", uri))

        // validate authentication status
        if (!isUserSessionValid()) {
            return NavigationTask(IntentAction(HomeIntentFactory.createHomeIntent(context)))
        }

        // A sub section that is missing or not a known map tag is passed on as null.
        val section = sectionItem.toNavigationSectionItem(parseSubSection(uri))
        // Example: ?source=push gives push, while a missing or blank value such as ?source= falls
        // back to deep_link.
        val source = UriHelper.getQueryParameterOrNull(uri, QUERY_KEY_SOURCE)?.takeIf { !it.isBlank() } ?: "deep_link"
        val registerIntent = AppHomeIntents.createSectionIntent(
            context = context,
            sectionItem = section,
            source = source
        )
        return NavigationTask(IntentAction(registerIntent))
    }

    // The sub section is only taken when its tag is a known map section.
    private fun parseSubSection(uri: Uri): AppHomeIntents.HomeSection.Map.MapSubSection? =
        UriHelper.getQueryParameterOrNull(uri, QUERY_KEY_SUB_SECTION)
            ?.takeIf { HomeMapSectionItem.fromTag(it) != null }
            ?.let { AppHomeIntents.HomeSection.Map.MapSubSection.LOOKUP.fromTag(it) }

    companion object {
        private const val HOME_HOST = "home"
        private const val SECTION_PATH_SEGMENT = "section"
        private const val QUERY_KEY_SOURCE = "source"
        private const val QUERY_KEY_SUB_SECTION = "sub_section"
    }
}
