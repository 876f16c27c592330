/*
 * Loads the signed-in user's profile and saves changes to one field at a time, exposing the
 * outcomes as LiveData for a view to observe. Views send EditProfileViewAction values to dispatch,
 * which starts a load or an update coroutine in viewModelScope. A load writes the profile, or null
 * on failure. An update writes a success flag to the LiveData that matches the changed field.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cl.lorviria.panicbuttonandroid.app.data.network.ResultWrapper
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.GetProfile
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.UpdateProfile
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.data.database.entities.Profile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditProfileViewModel(
    val authenticationStoreAdapter: AuthenticationStoreAdapter,
    val getProfile: GetProfile,
    val updateProfile: UpdateProfile
) : ViewModel() {

    /**
     * Null after any failed load, so observers cannot tell an error result from a network error.
     */
    val profile = MutableLiveData<Profile?>()
    /**
     * Each flag receives the update result for its own field, or false when the update throws.
     */
    val coverUpdatedSuccessfully = MutableLiveData<Boolean>()
    val profileTypeUpdatedSuccessfully = MutableLiveData<Boolean>()
    val allowMessagesRequestsUpdatedSuccessfully = MutableLiveData<Boolean>()

    /**
     * Actions other than the two handled types are ignored.
     */
    fun dispatch(action: EditProfileViewAction) {
        if (action is EditProfileViewAction.GetProfile) {
            loadProfile()
        } else if (action is EditProfileViewAction.UpdateProfile) {
            updateProfile(action.profile, action.fieldToUpdate)
        }
    }

    private fun loadProfile() {
        viewModelScope.launch {
            // requireNotNull throws if no user uuid is stored, and that exception is not caught
            // here.
            val resultWrapper = getProfile.invoke(requireNotNull(authenticationStoreAdapter.getUserUuid()))
            when (resultWrapper) {
                is ResultWrapper.Success -> profile.value = resultWrapper.value
                is ResultWrapper.Error -> profile.value = null
                ResultWrapper.NetworkError -> profile.value = null
            }
        }
    }

    private fun updateProfile(profile: Profile, field: ProfileField) {
        viewModelScope.launch {
            // The use case runs off the main thread. Results switch back to Main because
            // LiveData.value may only be set on the main thread.
            withContext(Dispatchers.IO) {
                try {
                    val result = updateProfile.invoke(profile, field)
                    withContext(Dispatchers.Main) {
                        when (field) {
                            ProfileField.COVER_URL -> coverUpdatedSuccessfully.value = result
                            ProfileField.IS_PUBLIC -> profileTypeUpdatedSuccessfully.value = result
                            ProfileField.REQUEST_MESSAGES -> allowMessagesRequestsUpdatedSuccessfully.value =
                                result
                            else -> Unit
                        }
                    }
                } catch (ex: Exception) {
                    // Any exception is reported as false, the same as an unsuccessful result.
                    withContext(Dispatchers.Main) {
                        when (field) {
                            ProfileField.COVER_URL -> coverUpdatedSuccessfully.value = false
                            ProfileField.IS_PUBLIC -> profileTypeUpdatedSuccessfully.value = false
                            ProfileField.REQUEST_MESSAGES -> allowMessagesRequestsUpdatedSuccessfully.value =
                                false
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

}
