/*
 * Reacts to a dismissed in-app message by writing a debug line and, when present, the message's
 * campaign metadata.
 */
package app.inappmessage

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDismissListener
import timber.log.Timber
import com.google.firebase.inappmessaging.model.InAppMessage

internal class DismissListener : FirebaseInAppMessagingDismissListener {

	override fun messageDismissed(inAppMessage: InAppMessage) {
		Timber.d("In-app message dismissed")
		inAppMessage.campaignMetadata?.logCampaign()
	}
}
