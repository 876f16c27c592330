/*
 * Keeps a scheduled deep link in a DataStore under one fixed key, so there is a single slot:
 * schedule writes it, getLastScheduled reads it back as a nullable string, and removeLastScheduled
 * clears it, with each step logged through Timber.
 */
package deeplink.scheduling

import datastore.DataStoreManager
import timber.log.Timber

internal class DataStoreDeepLinkSchedulingDataSource(
    private val dataStoreManager: DataStoreManager,
) : DeepLinkSchedulingDataSource {

    override suspend fun getLastScheduled(): String? =
        dataStoreManager.getString(SCHEDULED_DEEP_LINK_KEY).also {
            Timber.d("Scheduled deep link retrieved {$it}")
        }

    override suspend fun removeLastScheduled() {
        dataStoreManager.removeKey(SCHEDULED_DEEP_LINK_KEY)
        Timber.d("Scheduled deep link removed")
    }

    override suspend fun schedule(link: String) {
        dataStoreManager.putString(SCHEDULED_DEEP_LINK_KEY, link)
        Timber.d("Scheduled deep link stored {${link}}")
    }

    companion object {
        /**
         * Changing this key would leave any link already stored under the old key unread.
         */
        private const val SCHEDULED_DEEP_LINK_KEY = "deep_links.scheduled_link"
    }
}
