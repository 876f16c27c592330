/*
 * Builds the phone-validation view model by reflection, passing in the two dependencies this
 * factory was given.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cl.lorviria.panicbuttonandroid.app.data.network.apis.profile.UserProfileAPI
import cl.lorviria.panicbuttonandroid.app.domain.repositories.UsersRepository

class ValidatePhoneNumberViewModelFactory(
    private val repository: UsersRepository, private val userProfileAPI: UserProfileAPI
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // If the requested class has no constructor taking exactly these two types, getConstructor
        // throws NoSuchMethodException.
        val instance =
            modelClass.getConstructor(UsersRepository::class.java, UserProfileAPI::class.java)
                .newInstance(repository, userProfileAPI)
        return instance
    }
}
