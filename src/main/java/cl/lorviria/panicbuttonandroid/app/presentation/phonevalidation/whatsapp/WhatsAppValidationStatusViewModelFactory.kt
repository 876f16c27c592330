/*
 * Creates WhatsAppValidationStatusViewModel from collaborators that are given once in the
 * constructor. AbstractSavedStateViewModelFactory supplies a SavedStateHandle tied to
 * savedStateOwner, and that handle is seeded from defaultValues.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.crash.CrashReporter
import app.ui.util.ExternalIntents
import cl.lorviria.panicbuttonandroid.app.data.network.apis.login.LoginApi
import cl.lorviria.panicbuttonandroid.app.infrastructure.SSTimer
import cl.lorviria.panicbuttonandroid.app.infrastructure.phonevalidation.WhatsAppPhoneValidationService
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.infrastructure.PhoneValidationAnalytics

class WhatsAppValidationStatusViewModelFactory(
    private val service: WhatsAppPhoneValidationService,
    private val timer: SSTimer,
    private val loginApi: LoginApi,
    private val launchWhatsAppLocalNotification: LaunchWhatsAppLocalNotification,
    private val appIntentUtils: ExternalIntents,
    private val crashTracker: CrashReporter,
    private val phoneValidationAnalytics: PhoneValidationAnalytics,
    savedStateOwner: SavedStateRegistryOwner,
    defaultValues: Bundle?,
) : AbstractSavedStateViewModelFactory(savedStateOwner, defaultValues) {

    /**
     * key and modelClass are ignored, so every request returns this one view model type. The cast
     * is only sound when T is WhatsAppValidationStatusViewModel.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        @Suppress("UNCHECKED_CAST")
        return WhatsAppValidationStatusViewModel(
            service,
            timer,
            loginApi,
            launchWhatsAppLocalNotification,
            appIntentUtils,
            handle,
            crashTracker,
            phoneValidationAnalytics
        ) as T
    }

}
