/*
 * Asynchronously clears several preference stores on the supplied scope, and invoke returns at
 * once. Stores are cleared in list order, each inside its own runCatching. A failing store is
 * reported to the crash reporter without stopping the rest.
 */
package app.datastore.clear

import app.crash.CrashReporter
import datastore.DataStoreManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ClearDataStorePreferences(
    private val coroutineScope: CoroutineScope,
    private val dataStorePreferences: List<DataStoreManager>,
    private val crashTracker: CrashReporter,
) {
    fun invoke() {
        coroutineScope.launch {
            dataStorePreferences.forEachIndexed { index, dataStore ->
                runCatching {
                    dataStore.clearPreferences()
                }.onSuccess {
                    Timber.tag(TAG).i(buildClearedMessage(index))
                }.onFailure { throwable ->
                    crashTracker.logThrowable(throwable)
                }
            }
        }
    }

    /**
     * Only positions 0 and 1 have labels, so the third and later stores log the message with an
     * empty suffix.
     */
    private fun buildClearedMessage(index: Int) =
        "DataStore preferences were cleared ${
            when (index) {
                0 -> "Invite_Friends"
                1 -> "Home_Feed_Action"
                else -> ""
            }
        }"

    companion object {
        private val TAG = ClearDataStorePreferences::class.java.simpleName
    }
}
