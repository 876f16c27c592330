/*
 * Builds intents for the "brireno.host.action.open" action, with one builder per connect-app flow.
 * Each intent carries its flow's Serializable arguments under that flow's own extra key. A Flow
 * constant goes under the shared flow key, so the receiver can tell the flows apart.
 */
package cl.lorviria.navigation.brireno

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import app.attributes.ActionIntentBase
import java.io.Serializable

object BrireNoNavigation : ActionIntentBase() {

	fun externalLinkIntent(
		context: Context,
		intentArgs: ConnectAppByExternalLinkArgs
	): Intent {
		return internalIntent(
			context = context,
			intentName = "brireno.host.action.open"
		)
			.putExtra("brireno.connect_app.external_link_args", intentArgs)
			.putExtra(CONNECT_APP_ACTION_FLOW, Flow.EXTERNAL_LINK)
	}

	fun accountIntent(
		context: Context,
		intentArgs: ConnectAppByAccountArgs
	): Intent {
		return internalIntent(
			context = context,
			intentName = "brireno.host.action.open"
		)
			.putExtra("brireno.connect_app.account_args", intentArgs)
			.putExtra(CONNECT_APP_ACTION_FLOW, Flow.MY_ACCOUNT)
	}

	@Keep
	data class ConnectAppByExternalLinkArgs(
		val externalUserId: String,
		val appCode: String,
		val externalUserName: String?,
		val deviceId: String?,
		val rawFlowSource: String
	) : Serializable

	@Keep
	data class ConnectAppByAccountArgs(
		val appCode: String,
		val analyticsSource: String?,
	) : Serializable

	private const val CONNECT_APP_ACTION_FLOW = "brireno.connect_app.flow"

	/**
	 * The constants are stored in intents as Serializable enums, so receivers read the constant
	 * itself rather than its value string.
	 */
	enum class Flow(private val value: String) {
		EXTERNAL_LINK("external_link"),
		MY_ACCOUNT("my_account");

		companion object
	}
}
