/*
 * Wires a fresh authentication adapter and a profile repository into both profile use cases, then
 * wraps them in an EditProfileViewModelFactory.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.GetProfile
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.UpdateProfile

object EditProfileViewModelFactoryProvider {

  fun provide(context: Context): EditProfileViewModelFactory {
    val authenticationStoreAdapter = AuthenticationStoreAdapterImpl()
    // The repository is built with the uuid read at this moment. The view model reads the uuid
    // again from the same adapter on each load.
    val repository =
      RepositoryProvider.provideProfileRepository(
        context, authenticationStoreAdapter.getUserUuid())
    val getProfile = GetProfile(repository)
    val updateProfile = UpdateProfile(repository)

    return EditProfileViewModelFactory(
      authenticationStoreAdapter = authenticationStoreAdapter,
      getProfile = getProfile,
      updateProfile = updateProfile
    )
  }
}
