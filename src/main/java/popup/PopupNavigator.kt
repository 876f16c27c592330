package popup

import android.app.Activity
import cl.lorviria.panicbuttonandroid.app.R

/**
 * Closes a screen opened as a popup (ActivityHelper.prepare): called right after finish, it
 * slides the screen out to the bottom while the one below stays in place.
 */
object PopupNavigator {
    fun close(activity: Activity) {
        activity.overridePendingTransition(R.anim.stay, R.anim.slide_out_down)
    }
}
