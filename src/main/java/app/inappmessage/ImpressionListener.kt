/*
 * On each in-app message impression, writes a debug line and then the campaign metadata when the
 * message has any.
 */
package app.inappmessage

import com.google.firebase.inappmessaging.FirebaseInAppMessagingImpressionListener
import timber.log.Timber
import com.google.firebase.inappmessaging.model.InAppMessage

internal class ImpressionListener : FirebaseInAppMessagingImpressionListener {

	override fun impressionDetected(inAppMessage: InAppMessage) {
		Timber.d("In-app message impression detected")
		inAppMessage.campaignMetadata?.logCampaign()
	}
}
