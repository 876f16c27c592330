/*
 * Exposes the BradeTra preferences DataStore through a preferencesDataStore delegate, so every
 * caller gets the same instance for that file name.
 */
package bradetra.modules

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal object BradeTraDataStoreHolder {
    private val Context.bradeTraDataStore by preferencesDataStore(
        name = "cl.lorviria.prefs.protect_me",
    )

    @JvmName("bradeTraDataStoreOf")
    fun getBradeTraDataStore(context: Context) = context.bradeTraDataStore
}
