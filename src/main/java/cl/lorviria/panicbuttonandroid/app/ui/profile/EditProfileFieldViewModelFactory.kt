/*
 * Builds ViewModels by reflection. It looks up the requested class's constructor that takes a
 * UserProfileAPI and a ProfileRepository, then passes in the two dependencies it holds. If the
 * class has no such public constructor, getConstructor throws NoSuchMethodException.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cl.lorviria.panicbuttonandroid.app.data.network.apis.profile.UserProfileAPI
import cl.lorviria.panicbuttonandroid.app.domain.repositories.ProfileRepository

class EditProfileFieldViewModelFactory(
    private val userProfileApi: UserProfileAPI,
    val profileRepository: ProfileRepository
) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass
            .getConstructor(UserProfileAPI::class.java, ProfileRepository::class.java)
            .newInstance(userProfileApi, profileRepository)
    }
}
