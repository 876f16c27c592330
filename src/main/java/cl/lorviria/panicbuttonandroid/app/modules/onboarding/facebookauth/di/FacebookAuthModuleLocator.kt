/*
 * Hand-built wiring for the Facebook sign-in screen. providePresenter builds one repository and
 * wraps it in the user-data and account-status use cases. It hands those, plus analytics and the
 * crash reporter, to a new presenter. The repository combines a Facebook data source, a backend
 * data source over a Retrofit service, a device-id reader and a session updater, and the last two
 * are bound to the given Context. Each call creates new presenter, use case and repository
 * objects.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.di

import android.content.Context
import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.data.DefaultFacebookAuthRepository
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.data.FacebookAuthDataSource
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.data.GetDeviceId
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.data.LorviriaFacebookAuthApiService
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.data.LorviriaFacebookAuthDataSource
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.data.UpdateUserSession
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.FacebookAuthRepository
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.GetFacebookAccountStatus
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.GetFacebookUserData
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.presentation.FacebookAuthAnalytics
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.presentation.FacebookAuthPresenter
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.presentation.FacebookAuthView

object FacebookAuthModuleLocator {

    @JvmStatic
    fun providePresenter(view: FacebookAuthView, context: Context): FacebookAuthPresenter {
        // Both use cases share one repository instance
        val repository = provideFacebookAuthRepository(context)
        return FacebookAuthPresenter(
            view = view,
            getFacebookUserData = GetFacebookUserData(repository),
            getFacebookAccountStatus = GetFacebookAccountStatus(repository),
            analytics = FacebookAuthAnalytics(),
            crashTracker = CrashReporter.instance
        )
    }

    internal fun provideFacebookAuthApiService(): LorviriaFacebookAuthApiService {
        // The service is created from whatever instance getRetrofit returns at this moment and
        // keeps that instance for as long as it lives.
        return RetrofitSingleton.getRetrofit().create(LorviriaFacebookAuthApiService::class.java)
    }

    /**
     * GetDeviceId and UpdateUserSession hold the Context for as long as the repository lives, so
     * passing an Activity keeps it reachable that long.
     */
    internal fun provideFacebookAuthRepository(context: Context): FacebookAuthRepository =
        DefaultFacebookAuthRepository(
            facebookDataSource = FacebookAuthDataSource(),
            lorviriaDataSource = LorviriaFacebookAuthDataSource(provideFacebookAuthApiService()),
            getDeviceId = GetDeviceId(context),
            updateUserSessionUseCase = UpdateUserSession(context)
        )
}
