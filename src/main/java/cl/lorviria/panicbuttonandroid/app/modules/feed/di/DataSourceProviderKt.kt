/*
 * Declares the preferences DataStore holding home feed data.
 */
@file:JvmName("DataSourceProviderKt")

package cl.lorviria.panicbuttonandroid.app.modules.feed.di

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * This name picks the preferences file on disk, so renaming it leaves saved home feed data behind.
 */
private const val HOME_FEED_PREFERENCES = "cl.lorviria.prefs.home_feed"
internal val Context.homeFeedDataStore by preferencesDataStore(name = HOME_FEED_PREFERENCES)
