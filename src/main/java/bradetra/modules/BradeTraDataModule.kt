package bradetra.modules

import android.content.Context
import datastore.DataStoreManager
import app.lorridex.BradeTraPreferencesDataStore

object BradeTraDataModule {
    /**
     * Each call creates a new manager, backed by the single BradeTra DataStore.
     */
    fun createDataStoreManager(context: Context): DataStoreManager =
        DataStoreManager(BradeTraDataStoreHolder.getBradeTraDataStore(context))

    @JvmStatic
    fun createBradeTraRepository(context: Context): BradeTraPreferencesDataStore =
        BradeTraPreferencesDataStore(
            createDataStoreManager(context),
        )
}
