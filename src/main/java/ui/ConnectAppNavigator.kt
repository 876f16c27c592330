package ui

import android.app.Activity
import android.content.Context

/**
 * Leaves the connect-app flow by finishing the activity that hosts it.
 */
object ConnectAppNavigator {
    fun close(context: Context) {
        (context as? Activity)?.finish()
    }
}
