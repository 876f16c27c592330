/*
 * Opens the tags list in one of two ways: alone through start, or through startFromSource as a
 * two-screen stack with app home underneath. Both paths build the list intent with createIntent,
 * so the action and args extra are the same either way.
 */
package app.brinono.navigation

import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import app.attributes.ActionIntentBase
import app.home.intent.AppHomeIntents
import java.io.Serializable

object TagsListNavigator : ActionIntentBase() {

    /**
     * Wraps the raw source string in TagsListArgs and starts every intent of the built stack
     * together.
     */
    fun startFromSource(context: Context, rawNavigationSource: String) {
        buildTaskStack(context, rawNavigationSource).startActivities()
    }

    fun start(context: Context, tagsListArgs: TagsListArgs) {
        createIntent(context, tagsListArgs).also { context.startActivity(it) }
    }

    @JvmStatic
    fun createIntent(context: Context, tagsListArgs: TagsListArgs): Intent {
        return internalIntent(context, "brinono.list.action.open")
            .putExtra("brinono.list.args", tagsListArgs)
    }

    // Opens the tags list with the app home screen below it in the back stack.
    private fun buildTaskStack(context: Context, source: String): TaskStackBuilder {
        return buildStack(
            context = context,
            intents = listOf(AppHomeIntents.createAppHomeIntent(context), createIntent(context, TagsListArgs(source)))
        )
    }

    data class TagsListArgs(
        val source : String
    ) : Serializable
}
