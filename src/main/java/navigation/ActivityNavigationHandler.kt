/*
 * Starts the activities held by an ActivityNavigation and returns true. Any other action, or a
 * null activity, returns false and starts nothing.
 */
package navigation

import app.deeplinks.DeepLinkAction

/**
 * Handler for activity-based navigation actions.
 */
class ActivityNavigationHandler() : NavigationHandler {

    override fun handle(navigation: DeepLinkAction): Boolean {
        return when (navigation) {
            is DeepLinkAction.ActivityNavigation -> {
                navigation.activity?.let { activity ->
                    activity.startActivities()
                    true
                } ?: false
            }
            else -> false
        }
    }

}
