/*
 * Stores in session preferences whether the first tag scan has already happened.
 */
package brinono.avatar

import android.content.Context
import app.prefs.store.SessionPreferences

class FirstTimeScanPreferences(context: Context) : SessionPreferences(context), FirstTimeScanStorage {
    companion object {
        private const val KEY_SAFETAG_IS_FIRST_TIME_SCANNING = "brinono_is_first_time_scanning"
    }

    /**
     * A missing key reads as true, so a fresh store reports that the first scan is still ahead.
     */
    override fun isFirstTimeScanning() =
        getBoolean(KEY_SAFETAG_IS_FIRST_TIME_SCANNING, true)

    override fun markFirstTimeScanningDone() =
        saveBoolean(KEY_SAFETAG_IS_FIRST_TIME_SCANNING, false)
}
