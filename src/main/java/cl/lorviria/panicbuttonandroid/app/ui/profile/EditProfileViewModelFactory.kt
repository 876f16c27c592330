/*
 * Builds EditProfileViewModel instances from three dependencies that are handed in once, so every
 * model this factory creates shares the same adapter and use cases.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.GetProfile
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.UpdateProfile
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter

class EditProfileViewModelFactory(
    val authenticationStoreAdapter: AuthenticationStoreAdapter,
    val getProfile: GetProfile,
    val updateProfile: UpdateProfile
  ) : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // modelClass is not checked, so the unchecked cast holds only when EditProfileViewModel is
    // requested.
    return EditProfileViewModel(
      authenticationStoreAdapter = authenticationStoreAdapter,
      getProfile = getProfile,
      updateProfile = updateProfile
    ) as T
  }
}
