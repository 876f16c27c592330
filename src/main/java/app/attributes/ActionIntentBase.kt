package app.attributes

import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder

/**
 * Base of the navigators, launchers and intent objects: every screen is opened by its action name,
 * resolved inside this app's own package.
 */
abstract class ActionIntentBase {

    protected fun internalIntent(context: Context, intentName: String): Intent =
        Intent(intentName).setPackage(context.packageName)

    protected fun createIntent(context: Context, intentName: String): Intent = internalIntent(context, intentName)

    protected fun createActionIntent(context: Context, intentName: String): Intent = internalIntent(context, intentName)

    protected fun buildStack(context: Context, intents: List<Intent>): TaskStackBuilder =
        TaskStackBuilder.create(context).apply { intents.forEach { addNextIntent(it) } }
}
