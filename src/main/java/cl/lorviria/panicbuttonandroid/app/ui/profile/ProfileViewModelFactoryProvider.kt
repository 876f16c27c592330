/*
 * Builds a ProfileViewModelFactory by wiring repositories, use cases, analytics and crash
 * reporting together. Each call to provide creates new instances, apart from the Analytics and
 * CrashReporter objects, which are referenced by name.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

import android.content.Context
import analytics.Analytics
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.bl.api.ProfileReportsAPI
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.BlockUserByProfile
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserByProfile
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.GetReasonsToFlagUserByProfile
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.UnblockUserByProfile
import cl.lorviria.panicbuttonandroid.app.domain.usecases.users.GetSessionUser
import app.crash.CrashReporter
import repository.profile.UserReportsRepository

object ProfileViewModelFactoryProvider {
    fun provide(context: Context): ProfileViewModelFactory {
        val usersRepository = RepositoryProvider.provideUsersRepository()
        val authenticationStore = AuthenticationStoreAdapterImpl()
        val getSessionUser = GetSessionUser(usersRepository, authenticationStore)
        // The signed-in user's uuid is read once, at the moment provide runs, and handed to the
        // profile repository with the context.
        val profileRepository = RepositoryProvider.provideProfileRepository(context, AuthenticationStore.getUserUuid())
        val userReportsRepository = UserReportsRepository(ProfileReportsAPI())
        // The block, unblock, reason and flag use cases all wrap this same profileRepository
        // instance, which is also passed to the factory itself.
        val blockUser = BlockUserByProfile(profileRepository)
        val unblockUser = UnblockUserByProfile(profileRepository)
        // The Analytics object is wrapped here, so the view model receives only the
        // profile-specific analytics adapter.
        val analytics = UserProfileAnalytics(Analytics)
        val getReasonsToFlagUserByProfile = GetReasonsToFlagUserByProfile(profileRepository)
        val flagUserByProfile = FlagUserByProfile(profileRepository)
        // The arguments are positional and must stay in the constructor's order. Two pairs share a
        // type: blockUser and unblockUser, then the two repositories. Swapping either pair would
        // not compile.
        return ProfileViewModelFactory(
            getSessionUser,
            blockUser,
            unblockUser,
            getReasonsToFlagUserByProfile,
            flagUserByProfile,
            profileRepository,
            userReportsRepository,
            analytics,
            CrashReporter
        )
    }
}
