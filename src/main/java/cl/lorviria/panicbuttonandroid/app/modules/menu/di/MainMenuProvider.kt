/*
 * Builds the main menu's data layer by hand. provideRepository creates a DefaultMainMenuRepository
 * over a MainMenuDataSource, which wraps a DataStoreManager over the context's mainMenuDataStore.
 * Each call creates new wrapper instances, and provideDataStore can also be called on its own.
 */
package cl.lorviria.panicbuttonandroid.app.modules.menu.di

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.modules.menu.data.DefaultMainMenuRepository
import cl.lorviria.panicbuttonandroid.app.modules.menu.data.MainMenuDataSource
import cl.lorviria.panicbuttonandroid.app.modules.menu.data.mainMenuDataStore
import cl.lorviria.panicbuttonandroid.app.modules.menu.domain.repositories.MainMenuRepository
import datastore.DataStoreManager

internal object MainMenuProvider {
    private fun provideDataSource(context: Context): MainMenuDataSource =
        MainMenuDataSource(provideDataStore(context))

    fun provideDataStore(context: Context): DataStoreManager =
        DataStoreManager(context.mainMenuDataStore)

    fun provideRepository(context: Context): MainMenuRepository =
        DefaultMainMenuRepository(provideDataSource(context))
}
