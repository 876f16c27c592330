/*
 * Declares a host that exposes an optional Activity and can start activities for a result.
 */
package auth.login

import android.app.Activity
import android.content.Intent

interface ActivityHost {
    val activity: Activity?
    fun startActivityForResult(intent: Intent, requestCode: Int)
}
