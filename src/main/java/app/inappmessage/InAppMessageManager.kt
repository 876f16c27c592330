/*
 * Wires the four in-app message listeners into the Firebase In-App Messaging singleton at
 * construction, and forwards consent changes and event triggers to it. Granting and revoking
 * consent switch automatic data collection on and off.
 */
package app.inappmessage

import analytics.Analytics
import app.crash.CrashReporter
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import timber.log.Timber

internal class InAppMessageManager(
	private val analytics: Analytics = Analytics,
	private val crashTracker: CrashReporter = CrashReporter,
) : ConsentHandler {
	/**
	 * Runs at construction, so every instance adds its own fresh set of listeners to the shared
	 * singleton.
	 */
	init {
		registerCallbacks()
	}

	private fun registerCallbacks() {
		FirebaseInAppMessaging.getInstance().run {
			addImpressionListener(ImpressionListener())
			addClickListener(ClickActionListener(analytics, crashTracker))
			addDismissListener(DismissListener())
			addDisplayErrorListener(ErrorListener(crashTracker))
		}
	}

	override fun grantConsent() = FirebaseInAppMessaging.getInstance().setAutomaticDataCollectionEnabled(true)

	override fun revokeConsent() = FirebaseInAppMessaging.getInstance().setAutomaticDataCollectionEnabled(false)

	override fun trackEvent(event: String) {
		Timber.d("$event event triggered")
		FirebaseInAppMessaging.getInstance().triggerEvent(event)
	}
}
