package app.inappmessage

import analytics.Analytics
import app.crash.CrashReporter
import kt.q_2
import timber.log.Timber

internal class InAppMessageManager(
	private val analytics: Analytics = Analytics,
	private val crashTracker: CrashReporter = CrashReporter,
) : ConsentHandler {
	/**
	 * Registration runs at construction, so each instance attaches its own four listeners.
	 */
	init {
		registerCallbacks()
	}

	private fun registerCallbacks() {
		q_2.i().run {
			f(ImpressionListener())
			c(ClickActionListener(analytics, crashTracker))
			d(DismissListener())
			e(ErrorListener(crashTracker))
		}
	}

	override fun grantConsent() = q_2.i().m(true)

	override fun revokeConsent() = q_2.i().m(false)

	/**
	 * The event name is logged before it is passed on.
	 */
	override fun trackEvent(event: String) {
		Timber.d("$event event triggered")
		q_2.i().n(event)
	}
}
