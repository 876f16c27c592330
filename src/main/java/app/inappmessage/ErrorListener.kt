package app.inappmessage

import app.crash.CrashReporter
import kt.t_2
import kt.u_2
import xt.i_2

internal class ErrorListener(
	private val crashTracker: CrashReporter,
) : u_2 {

	/**
	 * Display failures are reported with the reason's name after campaign details are logged.
	 */
	override fun a(inAppMessage: i_2, reason: t_2.b_2) {
		inAppMessage.a()?.logCampaign()
		crashTracker.logThrowable(
			InAppMessageException("Error displaying in-app message | ${reason.name}"),
		)
	}
}
