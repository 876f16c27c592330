/*
 * Drives phone validation by running a phone-and-hash login request off the main thread, then, on
 * the main thread, hiding progress and routing the response to a successful login, a new-account
 * flow or an error on the view. The view passed in must also be a LoginWithPhoneView, because
 * validatePhoneAndHash casts it before making the request.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

import cl.lorviria.panicbuttonandroid.app.data.network.apis.login.LoginApi
import cl.lorviria.panicbuttonandroid.app.data.network.dtos.login.LoginResponse
import cl.lorviria.panicbuttonandroid.app.ui.login.LoginWithPhoneView

import app.crash.CrashReporter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ValidatePhonePresenter(val view: ValidatePhoneView) {

    fun onLoginErrorResponse(view: LoginWithPhoneView) {
        view.showValidatePhoneProgress(false)
        validatePhoneError()
    }

    /**
     * Only the login_success and new_account statuses are handled; any other status falls back to
     * the error path.
     */
    fun onLoginSuccessResponse(view: LoginWithPhoneView, response: LoginResponse) {
        this.view.showValidatePhoneProgress(false)
        when (response.status) {
            "login_success" -> view.loginWithPhoneSuccess(
                response.email!!,
                response.accessToken!!
            )

            "new_account" -> {
                view.newAccountWithPhone(response.phone!!)

            }

            else -> {
                onLoginErrorResponse(view)
            }
        }
    }

    private fun validatePhoneError() {
        view.validatePhoneError()
    }

    fun validatePhoneAndHash(phone: String, hash: String) {
        val loginView = view as LoginWithPhoneView

        val api = LoginApi()

        // Each call creates a new scope, and the result is switched back to Dispatchers.Main
        // before any view is touched.
        CoroutineScope(Dispatchers.IO).launch {
            // A failed request is handled like an unsuccessful login response
            val response = try {
                api.phoneLogin(phone, hash)
            } catch (ex: Exception) {
                CrashReporter.recordWithLogs(ex, "hash=<redacted>,phoneNumber=$phone")
                // Because success is false, this fallback response goes to onLoginErrorResponse.
                LoginResponse(false)
            }
            withContext(Dispatchers.Main) {
                if (response.success) onLoginSuccessResponse(loginView, response)
                else onLoginErrorResponse(loginView)
            }
        }
    }

    fun validatePhoneClicked() {
        view.launchPhoneRegisterScreen()
    }
}
