/*
 * Holds the state for editing a profile field. updateProfile passes the profile and the changed
 * field to ProfileRepository and posts a Boolean outcome. validateUsername asks UserProfileAPI
 * whether a name is acceptable and posts a ValidationResult. Both run on the IO dispatcher inside
 * viewModelScope, so they stop when the ViewModel is cleared. A new validateUsername call or
 * cancelValidation cancels the validation job that was started before it.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cl.lorviria.panicbuttonandroid.app.data.network.apis.profile.UserProfileAPI
import cl.lorviria.panicbuttonandroid.app.domain.repositories.ProfileRepository
import app.util.Logger2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import cl.lorviria.shared.data.database.entities.Profile

class EditProfileFieldViewModel(
    private val userProfileApi: UserProfileAPI,
    val profileRepository: ProfileRepository
) :
    ViewModel() {

    private var validateJob: Job? = null
    var isValidUsername: MutableLiveData<ValidationResult> = MutableLiveData()
    var profileWasUpdatedSuccessfully: MutableLiveData<Boolean> = MutableLiveData()

    fun cancelValidation() {
        Logger2.log("EditProfileFieldViewModel", "Username validation canceled")
        validateJob?.cancel()
    }

    fun updateProfile(profile: Profile, fieldToUpdate: ProfileField) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Any exception from the repository is posted as false, the same as an update that
                // reports failure.
                val updatedSuccessfully = profileRepository.update(profile, fieldToUpdate)
                profileWasUpdatedSuccessfully.postValue(updatedSuccessfully)
            } catch (e: Exception) {
                profileWasUpdatedSuccessfully.postValue(false)
            }
        }
    }

    fun validateUsername(username: String) {

        // Cancelling first drops the pending request for an older name when a new name comes in.
        validateJob?.cancel()
        validateJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = userProfileApi.validateUsername(username)
                withContext(Dispatchers.Main) {
                    // SUCCESS only means the call completed. The Boolean is true only when the
                    // response reports both success and isValid.
                    isValidUsername.postValue(
                        ValidationResult(
                            ValidationStatus.SUCCESS,
                            response.success && response.isValid
                        )
                    )
                }
            } catch (_: CancellationException) {
                // A cancelled validation leaves the last result untouched
            } catch (_: Exception) {
                // Any other error, such as a network failure, posts FAILED, built without the
                // validity flag.
                isValidUsername.postValue(ValidationResult(ValidationStatus.FAILED))
            }
        }
    }
}
