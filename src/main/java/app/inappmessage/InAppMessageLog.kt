/*
 * Writes a campaign's id, name and test flag as one debug log line.
 */
package app.inappmessage

import timber.log.Timber
import com.google.firebase.inappmessaging.model.CampaignMetadata

internal fun CampaignMetadata.logCampaign() =
	Timber.d("Campaign id: ${campaignId}, Campaign name: ${campaignName}, Is test message: ${isTestMessage}")
