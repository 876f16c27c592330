/*
 * Creates AccountSettingsViewModel through AbstractSavedStateViewModelFactory, which supplies a
 * SavedStateHandle tied to the given owner and seeded from defaultArgs. That handle is how the
 * view model reads its navigation extras, such as the deep-link, source and verify-phone flags.
 * The other constructor arguments are held and passed straight through in the same order as the
 * view model's constructor, so adding a dependency means changing both signatures together.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.remoteconfig.RemoteConfigHelper
import browser.CustomTabLauncher
import cl.lorviria.panicbuttonandroid.app.data.network.apis.profile.UserProfileAPI
import cl.lorviria.panicbuttonandroid.app.domain.repositories.AddressRepository
import cl.lorviria.panicbuttonandroid.app.domain.repositories.UsersRepository
import cl.lorviria.panicbuttonandroid.app.domain.usecases.account.IsTemporalEmail
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter

class AccountSettingsViewModelFactory constructor(
        private val usersRepository: UsersRepository,
        private val addressRepository: AddressRepository,
        private val userProfileApi: UserProfileAPI,
        private val isTemporalEmail: IsTemporalEmail,
        private val featFlagService: RemoteConfigHelper,
        private val isPhoneNumberVerified: IsPhoneNumberVerified,
        private val authStoreAdapter: AuthenticationStoreAdapter,
        private val browserTabProvider: CustomTabLauncher,
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
): AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    /**
     * Ignores key and modelClass and builds an AccountSettingsViewModel from the held dependencies
     * and the handle it is given, then casts the result to T.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T =  AccountSettingsViewModel(
        usersRepository,
        addressRepository,
        userProfileApi,
        isTemporalEmail,
        featFlagService,
        isPhoneNumberVerified,
        authStoreAdapter,
        browserTabProvider,
        handle
    ) as T
}
