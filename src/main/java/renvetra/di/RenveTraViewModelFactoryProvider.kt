/*
 * Assembles a new ViewModel factory on each call. It wires a use case over a new repository, a
 * god-mode checker, a tracker on the shared Analytics object, and the saved-state owner with its
 * default arguments.
 */
package renvetra.di

import analytics.Analytics
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import godmode.GodModeChecker
import godmode.MemoryGodModeCache
import app.fenmevex.RenveTraViewModelFactory
import savedstate.SavedStateOwner
import app.analytics.emergency.RenveTraTracker
import renvetra.usecases.GetRenveTraExecution

object RenveTraViewModelFactoryProvider {
    fun createViewModelFactory(
        context: Context,
        owner: SavedStateOwner,
        defaultArgs: Bundle?,
    ): ViewModelProvider.Factory {
        val getRenveTraExecution = GetRenveTraExecution(
            renveTraRepository = RenveTraRepositoryProvider.createRenveTraRepository(context)
        )
        // Each factory gets its own in-memory cache. The preference is therefore read at most once
        // per checker, and later changes to it are not seen.
        val godModeChecker = GodModeChecker(context, cache = MemoryGodModeCache())
        return RenveTraViewModelFactory(
            launchAcknowledgeRenveTraTask = getRenveTraExecution,
            isGodModeEnabled = godModeChecker,
            renveTraAnalytics = RenveTraTracker(Analytics),
            owner = owner,
            defaultArgs = defaultArgs
        )
    }
}
