/*
 * Runs the screen where the user waits for a verification call and enters the PIN.
 * startCountdownTimer counts down 30 seconds, publishing two-digit seconds and a finished flag.
 * requestValidation asks again for a call and emits dialog effects when that fails. verifyPin
 * checks the PIN through a callback and publishes the result, an error flag and a busy flag. A
 * rejected PIN or an error stops the countdown through finishCountdownTimer, and onCleared cancels
 * the timer.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.presentation.phonecall

import android.os.CountDownTimer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.datasources.api.PhoneValidationApi
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.datasources.api.PhoneValidationDataSource
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.dtos.PhoneValidationVerifyPinResponse
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.domain.PhoneNumberValidationException

import app.events.Event

import app.crash.CrashReporter

import app.ui.util.LiveDataUtils

import app.util.Logger2

import kotlinx.coroutines.launch

import result.Result

import timber.log.Timber

class VerifyPhoneByCallViewModel(
    private val phoneValidationDataSource: PhoneValidationDataSource =
        PhoneValidationDataSource(PhoneValidationApi()),
) : ViewModel() {
    /**
     * Holds the latest timer so that finishCountdownTimer and onCleared can cancel it. It stays
     * null until startCountdownTimer runs.
     */
    private var countDownTimer: CountDownTimer? = null

    val remainingSeconds: MutableLiveData<String> = MutableLiveData()
    val countdownTimerFinished: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * First is whether the server accepted the PIN, second is the hash it returned.
     */
    val wasVerified: MutableLiveData<Pair<Boolean, String>> = MutableLiveData()
    val pinVerificationError: MutableLiveData<Boolean> = MutableLiveData()
    val verifyingPin: MutableLiveData<Boolean> = MutableLiveData()
    private val _verificationViewEffect =
        MutableLiveData<Event<PhoneVerificationViewEffect>>()
    /**
     * Does nothing before the first start. Otherwise it cancels the timer and marks the countdown
     * finished, even if it had already run out.
     */
    fun finishCountdownTimer() {
        countDownTimer?.let {
            it.cancel()
            countdownTimerFinished.value = true
        }
    }

    fun requestValidation(number: String) {
        viewModelScope.launch {
            val result = phoneValidationDataSource.validatePhoneNumber(number)
            when (result) {
                is Result.Success -> {
                    // A successful retry only logs and emits no effect.
                    if (result.value.wasPhoneValidated) {
                        Timber.tag("PhoneValidation").d("Phone validated successfully after retry")
                    } else {
                        Timber.tag("PhoneValidation").d("Phone was not validated")
                        LiveDataUtils.postEvent(
                            _verificationViewEffect,
                            PhoneVerificationViewEffect.ShowUnknownErrorDialog,
                        )
                    }
                }

                is Result.Failure -> {
                    Timber.tag("PhoneValidation").e("Validation number error: ${result.throwable}")
                    CrashReporter.recordWithLogs(
                        result.throwable,
                        logs = *arrayOf("phoneNumber {$number}"),
                    )
                    LiveDataUtils.postEvent(
                        _verificationViewEffect,
                        mapFailureToViewEffect(result.throwable),
                    )
                }
            }
        }
    }

    /**
     * Same mapping as in the register screen but to PhoneVerificationViewEffect. LIMIT_EXCEEDED
     * shows its own dialog; UNKNOWN and any other throwable show the unknown error dialog.
     */
    private fun mapFailureToViewEffect(throwable: Throwable): PhoneVerificationViewEffect =
        when ((throwable as? PhoneNumberValidationException)?.reason) {
            PhoneNumberValidationException.Reason.LIMIT_EXCEEDED -> PhoneVerificationViewEffect.ShowLimitExceededDialog
            PhoneNumberValidationException.Reason.UNKNOWN -> PhoneVerificationViewEffect.ShowUnknownErrorDialog
            null -> PhoneVerificationViewEffect.ShowUnknownErrorDialog
        }

    /**
     * The finished flag is reset first. Because the tick and finish callbacks set LiveData values
     * directly, this must run on the main thread.
     */
    fun startCountdownTimer() {
        countdownTimerFinished.value = false
        countDownTimer =
            object : CountDownTimer(
                TIMER_MILLISECONDS,
                COUNTDOWN_INTERVAL,
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division floors, so 9400 ms left gives 9, padded to 09, while 12000
                    // ms gives 12 unchanged.
                    val seconds = millisUntilFinished / 1000
                    val secondsString =
                        if (seconds < 10L) {
                            "0$seconds"
                        } else {
                            seconds.toString()
                        }
                    remainingSeconds.value = secondsString
                }

                // Natural expiry sets the same flag that finishCountdownTimer sets when the PIN
                // fails.
                override fun onFinish() {
                    countdownTimerFinished.value = true
                }
            }
        countDownTimer?.start()
    }

    fun verifyPin(
        number: String,
        pin: String,
    ) {
        // The busy flag is set before the request and cleared in both callbacks.
        verifyingPin.value = true
        phoneValidationDataSource.verifyPin(
            number,
            pin,
            object : CallbackAdapter<PhoneValidationVerifyPinResponse>() {
                override fun onSuccess(body: PhoneValidationVerifyPinResponse) {
                    body.run {
                        Logger2.log(
                            "PhoneValidation",
                            "PIN Verified. Validated: $success",
                        )
                        // The result is published before the busy flag clears. An accepted PIN
                        // leaves the countdown running; a rejected one stops it.
                        wasVerified.value = Pair(success, hash)
                        verifyingPin.value = false
                        if (!success) {
                            finishCountdownTimer()
                        }
                    }
                }

                // An HttpError only raises the error flag and stops the countdown, leaving
                // wasVerified unchanged.
                override fun onError(error: HttpError) {
                    pinVerificationError.value = true
                    verifyingPin.value = false
                    finishCountdownTimer()
                }
            },
        )
    }

    /**
     * Cancels the timer so its callbacks stop once the ViewModel is gone.
     */
    override fun onCleared() {
        countDownTimer?.cancel()
        super.onCleared()
    }

    companion object {
        /**
         * 30 seconds in total, ticking once per second.
         */
        private const val TIMER_MILLISECONDS = 30L * 1000L
        private const val COUNTDOWN_INTERVAL = 1000L
    }

    /**
     * Read-only view of the effects posted by requestValidation.
     */
    val verificationViewEffect: LiveData<Event<PhoneVerificationViewEffect>>
        get() = _verificationViewEffect
}
