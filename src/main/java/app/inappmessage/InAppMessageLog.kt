package app.inappmessage

import timber.log.Timber
import xt.e_2

/**
 * Writes the campaign id, name and test flag in one log line.
 */
internal fun e_2.logCampaign() =
	Timber.d("Campaign id: ${a()}, Campaign name: ${b()}, Is test message: ${c()}")
