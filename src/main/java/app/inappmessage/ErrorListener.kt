/*
 * When an in-app message fails to display, logs its campaign metadata. It also reports an
 * InAppMessageException carrying the error reason's enum name to the crash reporter; nothing is
 * retried.
 */
package app.inappmessage

import app.crash.CrashReporter
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayErrorListener
import com.google.firebase.inappmessaging.model.InAppMessage

internal class ErrorListener(
	private val crashTracker: CrashReporter,
) : FirebaseInAppMessagingDisplayErrorListener {

	override fun displayErrorEncountered(inAppMessage: InAppMessage, reason: FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason) {
		inAppMessage.campaignMetadata?.logCampaign()
		crashTracker.logThrowable(
			InAppMessageException("Error displaying in-app message | ${reason.name}"),
		)
	}
}
