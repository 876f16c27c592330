/*
 * Builds the back stack for a notification tap. The start intent comes first with its declared
 * parent activities, then each extra intent is pushed on top in order.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils

import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder

internal fun createStackBuilderWith(
    context: Context,
    startIntent: Intent,
    vararg otherIntents: Intent
): TaskStackBuilder {
    return TaskStackBuilder.create(context).apply {
        addNextIntentWithParentStack(startIntent)
        otherIntents.forEach { intent -> addNextIntent(intent) }
    }
}
