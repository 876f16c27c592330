package app.inappmessage

import kt.v_2
import timber.log.Timber
import xt.i_2

/**
 * On each impression, logs campaign details when the message carries them.
 */
internal class ImpressionListener : v_2 {

	override fun a(inAppMessage: i_2) {
		Timber.d("In-app message impression detected")
		inAppMessage.a()?.logCampaign()
	}
}
