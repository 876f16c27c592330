package app.popup

import android.app.Activity
import cl.lorviria.panicbuttonandroid.app.R

/**
 * Prepares an activity to open a screen as a popup: the next screen slides in from the bottom
 * while this one stays in place. PopupNavigator.close plays the way back.
 */
class ActivityHelper private constructor() {

    fun prepare(activity: Activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slide_in_up, R.anim.stay)
    }

    companion object {
        val shared: ActivityHelper = ActivityHelper()
    }
}
