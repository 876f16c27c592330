/*
 * Reads subscription host and benefits navigation arguments from a SavedStateHandle by fixed
 * string keys. parseBenefitsArgs validates them, parseBenefitsArgsOrNull turns its failures into
 * null, and the two result helpers map that nullable output to an OperationResult only in result
 * mode.
 */
package app.subscriptions.host

import androidx.lifecycle.SavedStateHandle
import app.subscription2.BenefitsLauncher
import app.subscription2.HostTarget

/**
 * Access to typed navigation arguments stored in [SavedStateHandle] for the subscription host and
 * benefits flows.
 */
object SubscriptionNavigationArgs {

    /**
     * Null when the target key was never set.
     */
    fun SavedStateHandle.getSubscriptionTarget(): HostTarget? {
        return get("subscription.host.args.target")
    }

    /**
     * @throws IllegalArgumentException if the subscription id is missing or blank.
     */
    @Throws(IllegalArgumentException::class)
    fun SavedStateHandle.parseBenefitsArgs(
        navigationTypeFallbackValue: BenefitsLauncher.NavigationType = BenefitsLauncher.NavigationType.DEFAULT,
    ): BenefitsLauncher.BenefitsLaunchArgs {
        // A blank id counts as missing, so " " throws too.
        val subscriptionId =
            get<String>("subscription.benefits.args.sub_id")
                ?.takeIf { id -> id.isNotBlank() }
                ?: throw IllegalArgumentException("Missing subscriptionId")

        // Falls back to the caller's value, DEFAULT by default.
        val navigationType =
            get<BenefitsLauncher.NavigationType>("subscription.benefits.args.nav_type")
                ?: navigationTypeFallbackValue

        val source = get<String>("subscription.benefits.args.source")

        // An absent result mode means false, so both result helpers below return null.
        val resultMode = get<Boolean>("subscription.benefits.args.result_mode") ?: false

        return BenefitsLauncher.BenefitsLaunchArgs(
            subscriptionId = subscriptionId,
            navigationType = navigationType,
            source = source,
            isResultMode = resultMode,
        )
    }

    /**
     * Like [parseBenefitsArgs] but returns null instead of throwing.
     */
    fun SavedStateHandle.parseBenefitsArgsOrNull(
        navigationTypeFallbackValue: BenefitsLauncher.NavigationType = BenefitsLauncher.NavigationType.DEFAULT,
    ): BenefitsLauncher.BenefitsLaunchArgs? {
        // runCatching catches every exception, not only the missing-id one, and turns it into
        // null.
        return kotlin.runCatching { parseBenefitsArgs(navigationTypeFallbackValue) }.getOrNull()
    }

    /**
     * Null args or result mode off gives null; only result mode yields FAILURE, and
     * toSuccessResult mirrors this with SUCCESS.
     */
    fun toFailureResult(args: BenefitsLauncher.BenefitsLaunchArgs?): app.result.OperationResult? {
        return if (args?.isResultMode == true) app.result.OperationResult.FAILURE else null
    }

    fun toSuccessResult(args: BenefitsLauncher.BenefitsLaunchArgs?): app.result.OperationResult? {
        return if (args?.isResultMode == true) app.result.OperationResult.SUCCESS else null
    }
}
