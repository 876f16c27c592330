/*
 * Creates the edit view model with its dependencies and a SavedStateHandle. The saved-state base
 * class supplies a handle tied to the owner and seeded from defaultArgs, and create combines it
 * with the stored use cases and crash reporter. The same dependency instances go to every model
 * this factory creates.
 */
package cl.lorviria.brinono.presentation.details.edit

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import cl.lorviria.brinono.presentation.details.GetSafeTagDetailsItemByNavigation
import app.crash.CrashReporter
import brinono.usecase.SafeTagRepositoryAction

/**
 * Factory for creating [EditSafeTagTextPropViewModel] instances.
 *
 * @see EditSafeTagTextPropViewModel
 * @see EditSafeTagFactoryProvider
 */
internal class EditSafeTagViewModelFactory(
    private val getSafeTagItem: GetSafeTagDetailsItemByNavigation,
    private val editName: SafeTagRepositoryAction.UpdateTextAction,
    private val editContactMessage: SafeTagRepositoryAction.UpdateDescriptionAction,
    private val crashTracker: CrashReporter,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * The cast is unchecked because T is erased at runtime. create builds
     * EditSafeTagTextPropViewModel whatever modelClass or key is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        val viewModel = EditSafeTagTextPropViewModel(
            getSafeTagDetailsItem = getSafeTagItem,
            editName = editName,
            editContactMessage = editContactMessage,
            crashTracker = crashTracker,
            savedStateHandle = handle
        )

        return viewModel as T
    }
}
