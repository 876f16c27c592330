package app.inappmessage

import kt.s_2
import timber.log.Timber
import xt.i_2

/**
 * On dismissal, logs campaign details when the message carries them.
 */
internal class DismissListener : s_2 {

	override fun a(inAppMessage: i_2) {
		Timber.d("In-app message dismissed")
		inAppMessage.a()?.logCampaign()
	}
}
