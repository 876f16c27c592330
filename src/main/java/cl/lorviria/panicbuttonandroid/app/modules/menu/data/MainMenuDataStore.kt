/*
 * Declares the Preferences DataStore for the main menu, kept in a file named by
 * PREFS_NAME_MAIN_MANU.
 */
package cl.lorviria.panicbuttonandroid.app.modules.menu.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// region MainMenu DataStore

private const val PREFS_NAME_MAIN_MANU = "cl.lorviria.prefs.main_menu"

/**
 * The preferencesDataStore delegate keeps one instance per process, so every Context shares it.
 */
val Context.mainMenuDataStore: DataStore<Preferences> by preferencesDataStore(PREFS_NAME_MAIN_MANU)

// endregion
