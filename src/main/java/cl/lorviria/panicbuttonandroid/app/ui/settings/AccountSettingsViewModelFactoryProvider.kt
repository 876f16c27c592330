/*
 * Assembles the ViewModel factory for account settings. It wires together a users repository, an
 * address repository over a local data source, a profile API, temporary-email and
 * phone-verification checks, feature flags, an authentication store adapter and a custom-tab
 * launcher. Each call to provide builds a new factory with fresh instances of the collaborators it
 * constructs.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import browser.BrowserTabConfig
import browser.CustomTabLauncher
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.data.datasources.address.AddressLocalDataSource
import cl.lorviria.panicbuttonandroid.app.data.network.apis.profile.UserProfileAPI
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.data.repositories.AddressRepositoryImpl
import cl.lorviria.panicbuttonandroid.app.domain.repositories.UsersRepository
import cl.lorviria.panicbuttonandroid.app.domain.usecases.account.IsTemporalEmail
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import app.remoteconfig.RemoteConfigHelper
import savedstate.SavedStateOwner

object AccountSettingsViewModelFactoryProvider {
    /**
     * The context feeds both the verified-phone lookup and the browser tab launcher; bundle
     * defaults to null and is forwarded unchanged as the factory's default arguments.
     */
    fun provide(
        context: Context,
        owner: SavedStateOwner,
        bundle: Bundle? = null
    ): ViewModelProvider.Factory {
        // Typed as the UsersRepository interface, so the factory depends only on the domain
        // contract.
        val usersRepository: UsersRepository = RepositoryProvider.provideUsersRepository()
        val userAPI = UserProfileAPI()
        val addressLocalDataSource = AddressLocalDataSource()
        val addressRepository = AddressRepositoryImpl(addressLocalDataSource)
        // RemoteConfigHelper is passed as the object itself, serving directly as the feature flag
        // service.
        return AccountSettingsViewModelFactory(
            usersRepository = usersRepository,
            addressRepository = addressRepository,
            userProfileApi = userAPI,
            isTemporalEmail = IsTemporalEmail(),
            featFlagService = RemoteConfigHelper,
            isPhoneNumberVerified = IsPhoneNumberVerified(
                GetCurrentVerifiedPhoneNumbers(context = context)
            ),
            authStoreAdapter = AuthenticationStoreAdapter.Factory.create(),
            browserTabProvider = CustomTabLauncher(
                context,
                BrowserTabConfig(R.color.colorPrimary)
            ),
            owner = owner,
            defaultArgs = bundle
        )
    }
}
