/*
 * Exposes the deep-links preferences DataStore through a preferencesDataStore delegate, in a file
 * separate from BradeTra's so their keys never mix.
 */
package deeplink.scheduling

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal object DeepLinksDataStoreHolder {
    private val Context.deepLinksDataStore by preferencesDataStore(
        name = "cl.lorviria.prefs.deep_links",
    )

    @JvmName("deepLinksDataStoreOf")
    fun getDeepLinksDataStore(context: Context) = context.deepLinksDataStore
}
