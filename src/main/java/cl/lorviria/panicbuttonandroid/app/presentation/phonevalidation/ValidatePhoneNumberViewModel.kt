package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.data.network.apis.profile.UserProfileAPI
import cl.lorviria.panicbuttonandroid.app.domain.repositories.UsersRepository
import kotlinx.coroutines.launch
import timber.log.Timber

class ValidatePhoneNumberViewModel(
    private val repository: UsersRepository, private val userProfileAPI: UserProfileAPI
) : ViewModel() {

    /**
     * Set to true only after updateAccount returns success. A refusal or an exception (which is
     * logged) sets it to false.
     */
    private var _phoneVerificationComplete = MutableLiveData<Boolean>()
    val phoneVerificationComplete: LiveData<Boolean>
        get() = _phoneVerificationComplete

    fun getPhoneNumberForUser(userId: Int): String? {
        return repository.getPhone(userId)
    }

    fun updateUserPhone(userId: Int, phoneNumber: String, hash: String) {
        viewModelScope.launch {
            try {
                val response = userProfileAPI.updateAccount(phone = phoneNumber, phoneHash = hash)
                // The local phone is marked verified only once the server has taken it.
                if (response.success) repository.updatePhone(userId, phoneNumber, true)
                _phoneVerificationComplete.postValue(response.success)
            } catch (err: Exception) {
                Timber.e(err)
                CrashReporter.recordWithLogs(
                    err, "userId={$userId},phoneNumber={$phoneNumber}"
                )
                _phoneVerificationComplete.postValue(false)
            }
        }
    }


}
