/*
 * Drives Facebook sign-in for a view that must also be an Activity. setupLogin creates a
 * CallbackManager and registers the login callback. startLogin checks the terms and opens the SDK
 * login, and onActivityResult forwards the result to the manager, which calls back. On success the
 * presenter fetches the profile in view.lifecycleScope, keeps it in currentUserResponse and asks
 * for the account status, routing to home or to account creation. Failures go to crashTracker and
 * view.onFacebookAuthError.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.presentation

import android.app.Activity
import android.content.Intent

import app.crash.CrashReporter

import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.FacebookAccountStatusParams
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.FacebookAccountStatusResponse
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.FacebookUserResponse
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.GetFacebookAccountStatus
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.GetFacebookUserData

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import kotlinx.coroutines.launch

import result.Result

import timber.log.Timber

class FacebookAuthPresenter (
    private val view: FacebookAuthView,
    private val getFacebookUserData: GetFacebookUserData,
    private val getFacebookAccountStatus: GetFacebookAccountStatus,
    private val analytics: FacebookAuthAnalytics,
    private val crashTracker: CrashReporter
) {

    //region Attributes
    private var callbackManager: CallbackManager? = null // this null state is managed only internally
    /**
     * Set just before the account-status call and read when the answer is NewAccount, so the
     * create-account screen gets the profile fetched for this login.
     */
    private var currentUserResponse: FacebookUserResponse? = null
    //endregion

    //region Private
    private fun buildCallback() = object : FacebookCallback<LoginResult> {

        // Cancelling only clears the loading indicator and shows no error.
        override fun onCancel() {
            view.isLoadingFacebookAuth(false)
        }

        override fun onError(error: FacebookException) {
            crashTracker.logException(error)
            view.onFacebookAuthError()
        }

        override fun onSuccess(result: LoginResult) {
            handleSuccesfulUserResponse(result.accessToken)
        }
    }

    /**
     * Returns null instead of throwing when the SDK cannot create the manager, and setupLogin
     * treats that as a setup failure.
     */
    private fun buildCallbackManager() =
        try {
            CallbackManager.Factory.create()
        } catch (e: Exception) {
            crashTracker.logException(e)
            null
        }

    /**
     * Returns true only when navigation happened: LoginSuccess goes home, and NewAccount goes to
     * account creation if a profile is held. Every other path logs, reports an error and returns
     * false.
     */
    private suspend fun handleFetchUserAccountStatus(params: FacebookAccountStatusParams): Boolean {
        var result = false
        val accountStatusResponse = getFacebookAccountStatus(params)
        when (accountStatusResponse) {
            is Result.Success -> {
                when (val response = accountStatusResponse.value) {
                    is FacebookAccountStatusResponse.LoginSuccess -> {
                        analytics.trackLoginSuccess()
                        view.navigateToHome()
                        result = true
                    }
                    FacebookAccountStatusResponse.NewAccount -> {
                        currentUserResponse?.let { model ->
                            analytics.trackNewAccount()
                            view.isLoadingFacebookAuth(false)
                            view.navigateToCreateAccount(model)
                            result = true
                        } ?: run {
                            crashTracker.logException(NullPointerException("Null userResponseModel"))
                            view.onFacebookAuthError()
                        }
                    }
                }
            }
            is Result.Failure -> {
                crashTracker.logThrowable(accountStatusResponse.throwable)
                view.onFacebookAuthError()
            }
        }
        return result
    }

    /**
     * Null means a failure that has already been logged and reported to the view, so the caller
     * only needs to stop.
     */
    private suspend fun handleFetchUserData(token: AccessToken): FacebookUserResponse? {
        return when (val result = getFacebookUserData(token)) {
            is Result.Success -> result.value
            is Result.Failure -> {
                crashTracker.logThrowable(result.throwable)
                view.onFacebookAuthError()
                null
            }
        }
    }

    private fun handleSuccesfulUserResponse(token: AccessToken?) {
        // Signs out of the Facebook SDK first; the token already in hand is still passed to the
        // fetches below.
        logOut()
        token?.let { accessToken ->
            view.lifecycleScope.launch {
                val userResponse = handleFetchUserData(accessToken) ?: return@launch
                currentUserResponse = userResponse
                // requireNotNull holds here because currentUserResponse was assigned a non-null
                // value on the line above.
                val params = InternalMappers.toAccountStatusParams(requireNotNull(currentUserResponse))
                handleFetchUserAccountStatus(params)
            }
        } ?: run {
            crashTracker.logException(NullPointerException("Null facebook access token"))
            view.onFacebookAuthError()
        }
    }

    private fun logOut() =
        try {
            LoginManager.getInstance().logOut()
            true
        } catch (e: Exception) {
            crashTracker.logException(e)
            false
        }

    /**
     * Registers against the current callbackManager field, so setupLogin must assign that field
     * before calling this.
     */
    private fun registerFacebookCallback(callback: FacebookCallback<LoginResult>) =
        try {
            LoginManager.getInstance().registerCallback(callbackManager, callback)
            true
        } catch (e: Exception) {
            crashTracker.logException(e)
            false
        }

    private fun requestFacebookLogin(): Boolean {
        // The SDK login needs an Activity, so a view that is not one gets an error instead of a
        // login screen.
        val activity = view as? Activity
        return if (activity != null) {
            try {
                LoginManager.getInstance()
                    .logInWithReadPermissions(activity, listOf("email"))
                true
            } catch (e: Exception) {
                crashTracker.logException(e)
                view.onFacebookAuthError()
                false
            }
        } else {
            Timber.e("Current view is not an activity")
            view.onFacebookAuthError()
            false
        }
    }
    //endregion

    //region Public
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null manager means setupLogin was never called or failed, so the result cannot reach
        // the login callback.
        callbackManager?.let { manager ->
            try {
                manager.onActivityResult(requestCode, resultCode, data)
            } catch (e: Exception) {
                crashTracker.logException(e)
                view.onFacebookAuthError()
            }
        } ?: run {
            Timber.w("null callbackManager")
            view.onFacebookAuthError()
        }
    }

    /**
     * Must run before startLogin and onActivityResult. Calling it again replaces the manager and
     * registers a new callback.
     */
    fun setupLogin() {
        callbackManager = buildCallbackManager()
        // If buildCallbackManager returns null, success is false. If registration throws, success
        // is also false. Either way the view gets one error.
        val success = callbackManager?.let {
            registerFacebookCallback(buildCallback())
        } ?: false
        if (!success) {
            view.onFacebookAuthError()
        }
    }

    fun startLogin() {
        // Unchecked terms stop the flow before any analytics or SDK call and show the alert
        // instead.
        if (!view.termsWereAccepted()) {
            view.showUncheckedTermsAlert()
            return
        }
        analytics.trackStartLogin()
        view.isLoadingFacebookAuth(true)
        requestFacebookLogin()
        analytics.trackLoginStarted()
    }
    //endregion
}
