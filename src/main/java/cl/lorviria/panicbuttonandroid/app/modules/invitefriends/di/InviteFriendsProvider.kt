/*
 * Wires the invite-friends feature by hand. A preferences-backed DataStoreManager and a version-3
 * Retrofit service feed an InviteFriendsDataSource, which backs a DefaultInviteFriendsRepository
 * together with an AuthenticationStoreAdapterImpl. The object keeps no fields; the DataStore
 * reached through the Context extension is what persists between calls.
 */
package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.di

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.data.DefaultInviteFriendsRepository
import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.data.InviteFriendsApiService
import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.data.InviteFriendsDataSource
import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain.repositories.InviteFriendsRepository
import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.api.RetrofitProviderAdapter
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import datastore.DataStoreManager

object InviteFriendsProvider {

    @JvmStatic
    fun providerInviteFriendsDataStore(context: Context): DataStoreManager =
        DataStoreManager(context.inviteFriendsDataStore)

    fun provideInviteFriendsApiService(): InviteFriendsApiService =
        RetrofitProviderAdapter.Factory.create().provide(ApiVersion.V3)
            .create(InviteFriendsApiService::class.java)

    /**
     * Every call constructs a new data source, authentication adapter and repository, so callers
     * that want one shared repository must hold on to the result themselves.
     */
    fun provideInviteFriendsRepository(context: Context): InviteFriendsRepository {
        val inviteFriendsDataSource = InviteFriendsDataSource(
            provideInviteFriendsApiService(),
            providerInviteFriendsDataStore(context),
        )

        val authenticationStoreAdapter: AuthenticationStoreAdapter = AuthenticationStoreAdapterImpl()

        return DefaultInviteFriendsRepository(
            inviteFriendsDataSource,
            authenticationStoreAdapter
        )
    }
}
