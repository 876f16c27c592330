/*
 * Shows an emergency contact's bottom card and sends a chosen contact option to an external-intent
 * helper. The public display method wraps the private one in runCatching, so exceptions thrown
 * while setting up or showing the card come back as a failed Result instead of being thrown. The
 * card is filled from the contact model, and nothing is done beyond a warning when it is already
 * attached to the root view. onEmergencyContactOptionSelected is a separate entry point that maps
 * each option type to a maps, call or SMS intent.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation

import android.content.Context
import android.view.ViewGroup
import cl.lorviria.navigation.reportdetails.EmergencyContactModel
import cl.lorviria.renvetra.presentation.ui.contactcard.ContactBottomCardView
import app.fenmevex.ContactAction
import app.fenmevex.toContactAction
import app.ui.util.ExternalIntents
import reportoptions.ReportDetailsEmergencyContactOption
import result.Result
import result.resultOf
import timber.log.Timber

@Suppress("ForbiddenMethodCall")
internal object ReportDetailsEmergencyContactHandler {
    @JvmStatic
    private fun displayEmergencyContactBottomCard(
        rootView: ViewGroup,
        contactBottomCardView: ContactBottomCardView,
        emergencyContact: EmergencyContactModel,
        onEmergencyContactOptionSelected: (ContactAction) -> Unit,
        onDismissSelected: () -> Unit,
    ) {
        // Returning early means a second call neither rebinds listeners nor updates the card, so
        // it keeps the first contact's data.
        if (contactBottomCardView.isAttachedTo(rootView)) {
            Timber.w("Emergency contact bottom card is already showing")
            return
        }

        // Each click is converted with toContactAction before the caller's callback receives it.
        contactBottomCardView.setOnButtonClickListener { buttonClicked ->
            onEmergencyContactOptionSelected(buttonClicked.toContactAction())
        }
        contactBottomCardView.titleText = emergencyContact.userFullName
        contactBottomCardView.titleIsVisible = true
        // WhatsApp and call buttons both depend on the phone number, while the title and close
        // button are always visible.
        contactBottomCardView.whatsappButtonIsVisible = emergencyContact.hasUserPhoneNumber
        contactBottomCardView.callButtonIsVisible = emergencyContact.hasUserPhoneNumber
        contactBottomCardView.closeButtonIsVisible = true
        contactBottomCardView.setOnDismissClickListener(onDismissSelected)
        // Called last so that listeners and fields are set before the card appears.
        contactBottomCardView.show(rootView)
    }

    @JvmStatic
    fun displayEmergencyContactBottomCardAsResult(
        rootView: ViewGroup,
        contactBottomCardView: ContactBottomCardView,
        emergencyContact: EmergencyContactModel,
        onEmergencyContactOptionSelected: (ContactAction) -> Unit,
        onDismissSelected: () -> Unit,
    ): Result<Unit> = runCatching {
        displayEmergencyContactBottomCard(
            rootView = rootView,
            contactBottomCardView = contactBottomCardView,
            emergencyContact = emergencyContact,
            onEmergencyContactOptionSelected = onEmergencyContactOptionSelected,
            onDismissSelected = onDismissSelected,
        )
    }.resultOf()

    @JvmStatic
    fun onEmergencyContactOptionSelected(
        context: Context,
        reportDetailsEmergencyContactOption: ReportDetailsEmergencyContactOption,
        appIntentUtils: ExternalIntents,
    ) {
        // Each option type carries its own data: coordinates for location, and a phone number for
        // call and SMS.
        when (reportDetailsEmergencyContactOption) {
            is ReportDetailsEmergencyContactOption.ShowLocation -> {
                appIntentUtils.openMapsLocation(
                    context = context,
                    latitude = reportDetailsEmergencyContactOption.latitude,
                    longitude = reportDetailsEmergencyContactOption.longitude
                )
            }
            is ReportDetailsEmergencyContactOption.Call -> {
                appIntentUtils.callPhone(
                    context = context,
                    phone = reportDetailsEmergencyContactOption.phone
                )
            }
            is ReportDetailsEmergencyContactOption.Sms -> {
                appIntentUtils.sendSms(
                    context = context,
                    phone = reportDetailsEmergencyContactOption.phone
                )
            }
        }
    }
}
