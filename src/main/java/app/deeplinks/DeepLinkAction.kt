package app.deeplinks

import android.content.Intent
import androidx.core.app.TaskStackBuilder

/**
 * What a resolved deep link does: start one intent, open a url in a browser tab, or start a back
 * stack of activities.
 */
sealed class DeepLinkAction {
    data class IntentAction(val intent: Intent?) : DeepLinkAction()
    data class UrlAction(val url: String?) : DeepLinkAction()
    data class ActivityNavigation(val activity: TaskStackBuilder?) : DeepLinkAction()
}
