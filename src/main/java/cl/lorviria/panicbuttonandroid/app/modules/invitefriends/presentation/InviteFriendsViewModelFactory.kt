/*
 * Builds InviteFriendsViewModel with its analytics and link use case. The base factory supplies a
 * SavedStateHandle bound to the owner and seeded from defaultArgs, which is where the ViewModel
 * finds its navigation source.
 */
package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.presentation

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain.usecases.GetInviteFriendsLink

class InviteFriendsViewModelFactory(
    private val analytics: InviteFriendsAnalytics,
    private val getInviteFriendsLink: GetInviteFriendsLink,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * Key and modelClass are ignored; every request returns an InviteFriendsViewModel cast to T.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        @Suppress("UNCHECKED_CAST")
        return InviteFriendsViewModel(analytics, getInviteFriendsLink, handle) as T
    }
}
