/*
 * Lets the lifecycle library create a ProfileViewModel that needs constructor arguments, which the
 * default factory cannot supply. Every dependency is taken in through the constructor and passed
 * on unchanged, in the same order, on each create call. ProfileViewModelFactoryProvider builds
 * these dependencies.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cl.lorviria.panicbuttonandroid.app.domain.repositories.ProfileRepository
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.BlockUserByProfile
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserByProfile
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.GetReasonsToFlagUserByProfile
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.UnblockUserByProfile
import cl.lorviria.panicbuttonandroid.app.domain.usecases.users.GetSessionUser
import app.crash.CrashReporter
import repository.profile.UserReportsRepository

class ProfileViewModelFactory(
    private val getSessionUser: GetSessionUser,
    private val blockUser: BlockUserByProfile,
    private val unblockUser: UnblockUserByProfile,
    private val getReasonsToFlagUserByProfile: GetReasonsToFlagUserByProfile,
    private val flagUserByProfile: FlagUserByProfile,
    private val profileRepository: ProfileRepository,
    private val userReportsRepository: UserReportsRepository,
    private val userProfileAnalytics: UserProfileAnalytics,
    private val crashTracker: CrashReporter,
) : ViewModelProvider.Factory {
    /**
     * The result is always a new ProfileViewModel, whatever modelClass asks for. The cast to T is
     * unchecked because of type erasure, so a request for another class does not fail here. It
     * fails later, where the caller uses the result as that other type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ProfileViewModel(
            getSessionUser,
            blockUser,
            unblockUser,
            getReasonsToFlagUserByProfile,
            flagUserByProfile,
            profileRepository,
            userReportsRepository,
            userProfileAnalytics,
            crashTracker
        ) as T
}
