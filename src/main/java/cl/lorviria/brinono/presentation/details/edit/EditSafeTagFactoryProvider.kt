/*
 * Builds the view-model factory used by the edit screens. Each call creates a fresh service and a
 * repository on top of it. That one repository is then shared by the details lookup and by both
 * update actions, the name and the contact message. The crash reporter, the saved-state owner and
 * the bundle are passed through unchanged.
 */
package cl.lorviria.brinono.presentation.details.edit

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.brinono.api.BrinoNoServiceProvider
import cl.lorviria.brinono.data.datasources.api.BrinoNoService
import cl.lorviria.brinono.presentation.details.GetSafeTagDetailsItemByNavigation
import app.crash.CrashReporter
import app.provider.RepositoryFactory
import brinono.usecase.GetSafeTagDetails
import brinono.usecase.SafeTagRepositoryAction

/**
 * Factory provider for creating [ViewModelProvider.Factory] instances for edit flows.
 *
 * Builds the [EditSafeTagViewModelFactory] and its dependencies, sharing one repository.
 */
internal object EditSafeTagFactoryProvider {

    /**
     * The bundle becomes the factory's default args, which seed the SavedStateHandle given to the
     * view model.
     */
    fun createFactory(context: Context, viewOwner: SavedStateRegistryOwner, bundle: Bundle?): ViewModelProvider.Factory {
        val service: BrinoNoService = BrinoNoServiceProvider.createBrinoNoService()
        val repository = RepositoryFactory.createBrinoNoRepository(context, service)
        return EditSafeTagViewModelFactory(
            getSafeTagItem = GetSafeTagDetailsItemByNavigation(GetSafeTagDetails(repository)),
            editName = SafeTagRepositoryAction.UpdateTextAction(repository),
            editContactMessage = SafeTagRepositoryAction.UpdateDescriptionAction(repository),
            CrashReporter,
            viewOwner,
            bundle
        )
    }

}
