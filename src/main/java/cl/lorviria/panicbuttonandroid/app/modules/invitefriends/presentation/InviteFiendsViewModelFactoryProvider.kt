/*
 * Assembles the invite-friends view model factory by hand. The link-fetching use case is built
 * from an install-link provider, an authentication store adapter and the users repository. That
 * use case is then handed to the factory along with the analytics object, the saved-state owner
 * and the optional default arguments.
 */
package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.presentation

import android.content.Context
import android.os.Bundle
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain.usecases.GetInviteFriendsLink
import app.deeplinks.InstallLinkProvider
import savedstate.SavedStateOwner
import app.tracking.MobileServiceResolver

object InviteFiendsViewModelFactoryProvider {
    fun provide(context: Context, owner: SavedStateOwner, defaultArgs: Bundle? = null) =
        InviteFriendsViewModelFactory(
            InviteFriendsAnalytics,
            GetInviteFriendsLink(
                InstallLinkProvider(MobileServiceResolver(context)),
                AuthenticationStoreAdapterImpl(),
                RepositoryProvider.provideUsersRepository(),
            ),
            owner,
            defaultArgs,
        )
}
