/*
 * Builds and starts the Intent that opens the subscription host on its benefits screen, putting
 * each BenefitsLaunchArgs field into a named extra. launch always goes through the single shared
 * instance. In popup mode the calling Activity is passed to ActivityHelper.shared.prepare while
 * the Intent is being built, before it is started.
 */
package app.subscription2

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.attributes.ActionIntentBase
import app.popup.ActivityHelper

public class BenefitsLauncher private constructor() : ActionIntentBase() {
    public fun buildIntent(context: Context, args: BenefitsLaunchArgs): Intent = createIntent(context, "subscription.host.action.open").also { intent ->
        intent.putExtra("subscription.host.args.target", HostTarget.BENEFITS)
        intent.putExtra("subscription.benefits.args.sub_id", args.subscriptionId)
        intent.putExtra("subscription.benefits.args.nav_type", args.navigationType)
        intent.putExtra("subscription.benefits.args.source", args.source)
        intent.putExtra("subscription.benefits.args.result_mode", args.isResultMode)
        // Only POPUP navigation prepares the caller. A non-Activity context, or any exception
        // thrown by prepare, is silently ignored.
        if (args.navigationType.isPopup) {
            runCatching { (context as? Activity)?.let(ActivityHelper.shared::prepare) }
        }
    }

    public data class BenefitsLaunchArgs(
        val subscriptionId: String,
        val navigationType: NavigationType,
        val source: String?,
        val isResultMode: Boolean = false,
    )

    public enum class NavigationType(public val label: String) {
        DEFAULT(label = "default"),
        POPUP(label = "popup"), ;

        public val isPopup: Boolean
            get() = this == POPUP

        public companion object NavigationTypeParser {
            /**
             * Matches the label exactly, so "Popup" or an unknown string returns null instead of
             * throwing.
             */
            public fun parse(rawValue: String): NavigationType? = NavigationType.entries.firstOrNull { type -> type.label == rawValue }
        }
    }

    public companion object {
        public val shared: BenefitsLauncher = BenefitsLauncher()

        /**
         * Returns the same Intent after starting it, so callers can inspect its extras.
         */
        public fun launch(context: Context, args: BenefitsLaunchArgs): Intent = shared.buildIntent(context, args).also(context::startActivity)
    }
}
