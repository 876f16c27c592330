/*
 * Builds WhatsApp validation ViewModels by reflection, handing the held service and analytics
 * objects to the requested class's constructor.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import cl.lorviria.panicbuttonandroid.app.infrastructure.phonevalidation.WhatsAppPhoneValidationService
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.infrastructure.PhoneValidationAnalytics

class WhatsAppValidationViewModelFactory(
    private val service: WhatsAppPhoneValidationService,
    private val analytics: PhoneValidationAnalytics
) : ViewModelProvider.Factory {
    /**
     * The requested class must declare a public constructor taking exactly these two types in this
     * order, or getConstructor throws NoSuchMethodException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(
            WhatsAppPhoneValidationService::class.java,
            PhoneValidationAnalytics::class.java
        ).newInstance(service, analytics)
}
