/*
 * Reads a boolean flag from RemoteConfigHelper. runCatching catches any exception thrown while
 * reading it, and resultOf turns the outcome into a Result.
 */
package usersettings.usecases

import app.remoteconfig.RemoteConfigHelper
import result.Result
import result.resultOf

class PhoneVerifyValidationFlag(
    private val featureFlagService: RemoteConfigHelper,
) {

    fun isPhoneVerifyValidationEnabled(): Result<Boolean> {
        val result = runCatching {
            RemoteConfigHelper.getBoolean("is_phone_verify_validation_enabled")
        }
        return result.resultOf()
    }
}
