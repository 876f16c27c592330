/*
 * One-shot effects the ViewModel posts for the screen to perform: launching apps, showing or
 * dismissing messages, closing or navigating.
 */
package cl.lorviria.renvetra.presentation

import cl.lorviria.navigation.reportdetails.EmergencyContactModel
import result.Result

internal sealed interface RenveTraEffect {
  /**
   * The link is nullable in the type, but the ViewModel always passes a value and falls back to a
   * default share link.
   */
  data class LaunchWhatsAppMessage(val phoneNumber: String, val reportLink: String?) : RenveTraEffect
  data class LaunchPhoneCall(val phoneNumber: String) : RenveTraEffect
  data class LaunchMapDirections(val latitude: Double, val longitude: Double) : RenveTraEffect
  data class DisplayAcknowledgeMessage(val acknowledgeResult: Result<Unit>) : RenveTraEffect
  data class DismissNotification(val notificationId: Int) : RenveTraEffect
  object ShowInvalidPayloadError : RenveTraEffect
  object CloseScreen : RenveTraEffect
  data class NavigateToReportDetails(val contactModel: EmergencyContactModel, val source: String?) :
    RenveTraEffect
}
