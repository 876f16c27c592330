/*
 * Builds deep-link navigation targets: a task that opens SplashActivity, and a TaskStackBuilder
 * seeded with MainActivity's declared parent chain, followed by the given intents.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import cl.lorviria.panicbuttonandroid.app.ui.SplashActivity
import app.deeplinks.DeepLinkAction
import app.deeplinks.DeepLinkTask

object DeepLinkBackStack {

    fun splashDestination(context: Context): DeepLinkTask.NavigationTask =
        DeepLinkTask.NavigationTask(
            DeepLinkAction.IntentAction(Intent(context, SplashActivity::class.java))
        )

    fun buildBackStack(context: Context, intent: List<Intent>): TaskStackBuilder {
        val backStack = TaskStackBuilder.create(context)
        // Parents go in first so the intents land above them in list order, with the last intent
        // on top.
        backStack.addParentStack(MainActivity::class.java)
        intent.forEach(backStack::addNextIntent)
        return backStack
    }
}
