/*
 * Handles in-app message clicks by logging the campaign metadata. Then, when the message data
 * holds the consent campaign key, it sends a Firebase custom event named by that key's value.
 */
package app.inappmessage

import analytics.Analytics
import app.crash.CrashReporter
import event.CustomEvent
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import timber.log.Timber
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage

internal class ClickActionListener(
	private val analytics: Analytics,
	private val crashTracker: CrashReporter,
) : FirebaseInAppMessagingClickListener {

	override fun messageClicked(inAppMessage: InAppMessage, action: Action) {
		Timber.d("In-app message click action")
		inAppMessage.campaignMetadata?.logCampaign()

		inAppMessage.data?.let { data ->
			if (CAMPAIGN_LOG_NAME_KEY !in data) return
			val campaignName = data[CAMPAIGN_LOG_NAME_KEY]
			// If the key is present with a null or empty value, it is reported as an exception and
			// no event is sent.
			if (campaignName.isNullOrEmpty()) {
				crashTracker.logException(
					IllegalArgumentException("Invalid campaign name | $campaignName"),
				)
				return
			}
			analytics.trackEvent(
				trackWith = AnalyticsProvider.FIREBASE,
				event = CustomEvent(campaignName),
			)
		}
	}

	private companion object {
		const val CAMPAIGN_LOG_NAME_KEY = "gave_consent_campaign"
	}
}
