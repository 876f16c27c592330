/*
 * Removes leftover dynamic link entries from a private SharedPreferences file and reports the
 * outcome as a Result. clearLegacyPreferences checks for either of two pending-link keys; if one
 * exists, it wipes the whole file synchronously. DeepLinkModule passes an instance to each
 * DefaultDeepLinkHandler.
 */
package app.deeplink3

import android.content.Context
import android.content.SharedPreferences
import result.Result
import timber.log.Timber

class LegacyDynamicLinkCleaner(
    private val context: Context
) {

    companion object {
        private const val PREFERENCES = "DYNAMIC_LINK_PREFERENCES"
        private const val PENDING_DYNAMIC_LINK = "PENDING_DYNAMIC_LINK"
        private const val PENDING_REPORT_DYNAMIC_LINK = "PENDING_REPORT_DYNAMIC_LINK"
    }

    /**
     * The preferences are fetched again on every access, and each access to editor returns a new
     * Editor.
     */
    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private val editor: SharedPreferences.Editor
        get() = preferences.edit()

    private val hasPendingLink: Boolean
        get() = preferences.contains(PENDING_DYNAMIC_LINK)

    private val hasPendingReportLink: Boolean
        get() = preferences.contains(PENDING_REPORT_DYNAMIC_LINK)

    fun clearLegacyPreferences(): Result<Unit> {

        return try {

            if (hasPendingLink || hasPendingReportLink) {
                // clear and commit have to be chained on one Editor, because a second access to
                // editor would produce a different one. clear removes every key in the file, not
                // just the two checked.
                editor.clear().commit()

                Timber.d("Legacy dynamic link preferences cleared")
            } else {
                Timber.d("Legacy dynamic link preferences already cleared")
            }

            Result.Success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.Failure(e)
        }
    }
}
