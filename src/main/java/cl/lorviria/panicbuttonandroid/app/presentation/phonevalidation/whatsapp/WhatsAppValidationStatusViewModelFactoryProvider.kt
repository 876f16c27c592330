/*
 * Builds the view model factory with concrete dependencies. Each call to provide creates new API
 * clients, a new validation service and timer, a new notification launcher and a new analytics
 * instance, so nothing is shared between calls except the CrashReporter object. The same context
 * feeds the notification helpers and ExternalIntents.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.savedstate.SavedStateRegistryOwner
import app.crash.CrashReporter
import app.ui.util.ExternalIntents
import cl.lorviria.panicbuttonandroid.app.data.network.apis.login.LoginApi
import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.MustUseHuaweiServices
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.PushNotificationHandlerImpl
import cl.lorviria.panicbuttonandroid.app.infrastructure.phonevalidation.WhatsAppPhoneValidationService
import cl.lorviria.panicbuttonandroid.app.infrastructure.phonevalidation.WhatsAppValidationTimer
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.datasources.api.PhoneValidationApi
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.infrastructure.PhoneValidationAnalytics

object WhatsAppValidationStatusViewModelFactoryProvider {
    fun provide(
        context: Context,
        savedStateOwner: SavedStateRegistryOwner,
        defaultValues: Bundle? = null
    ): WhatsAppValidationStatusViewModelFactory {
        // The API instance is passed into the WhatsApp validation service and not used anywhere
        // else here.
        val phoneValidationApi = PhoneValidationApi()
        val waPhoneValidationService = WhatsAppPhoneValidationService(phoneValidationApi)
        val timer = WhatsAppValidationTimer()
        val loginApi = LoginApi()
        val launchWhatsAppLocalNotification = LaunchWhatsAppLocalNotification(
            context,
            PushNotificationHandlerImpl(context = context),
            MustUseHuaweiServices(context = context),
            CrashReporter
        )
        return WhatsAppValidationStatusViewModelFactory(
            waPhoneValidationService,
            timer,
            loginApi,
            launchWhatsAppLocalNotification,
            ExternalIntents(context, context is Activity),
            CrashReporter,
            PhoneValidationAnalytics(),
            savedStateOwner,
            defaultValues
        )
    }
}
