/*
 * Builds RoomsViewModel instances through the AndroidX saved-state factory, so each view model
 * gets a SavedStateHandle tied to the owner's saved-state registry. Dependencies are supplied once
 * at construction, and the factory passes the same ones to every view model it creates.
 */
package cl.lorviria.messages.presentation.rooms

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import cl.lorviria.messages.domain.usecases.GetRooms
import cl.lorviria.messages.domain.usecases.GetSessionUser
import cl.lorviria.messages.domain.usecases.ResetRoomsSubscriptions
import cl.lorviria.messages.domain.usecases.SetSessionUser
import cl.lorviria.messages.domain.usecases.auth.IsUserAuthenticated
import cl.lorviria.messages.domain.usecases.auth.SignIn

import app.crash.CrashReporter

import analytics.Analytics

class RoomsViewModelFactory(
    private val getRoomsByUser: GetRooms,
    private val getSessionUser: GetSessionUser,
    private val setSessionUser: SetSessionUser,
    private val isUserAuthenticated: IsUserAuthenticated,
    private val signIn: SignIn,
    private val viewDataFactory: RoomsViewDataManagerFactory,
    private val resetRoomsSubscriptions: ResetRoomsSubscriptions,
    private val crashTracker: CrashReporter,
    private val analytics: Analytics,
    private val application: Application,
    owner: SavedStateRegistryOwner,
    bundle: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, bundle) {
    /**
     * The cast is unchecked because modelClass is never consulted, so the result is always a
     * RoomsViewModel whatever type was requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The handle comes from the base class for this key and is seeded with the optional bundle
        // as default arguments; it is passed last, after the shared dependencies.
        return RoomsViewModel(
            getRoomsByUser,
            getSessionUser,
            setSessionUser,
            isUserAuthenticated,
            signIn,
            viewDataFactory,
            resetRoomsSubscriptions,
            crashTracker,
            analytics,
            application,
            handle
        ) as T
    }
}
