/*
 * Wraps the deep-links DataStore in a new DataStoreManager on each call, while the DataStore
 * itself stays the same instance.
 */
package deeplink.scheduling

import android.content.Context
import datastore.DataStoreManager

internal object DeepLinkDataStoreManagerProvider {
    fun createDataStoreManager(context: Context): DataStoreManager =
        DataStoreManager(DeepLinksDataStoreHolder.getDeepLinksDataStore(context))
}
