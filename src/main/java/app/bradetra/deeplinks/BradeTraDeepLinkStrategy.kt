/*
 * Routes a "user/protect-me" app deep link to a screen chosen from the session, a remote feature
 * flag, the subscription state and a permission flag. canHandle matches the URI, and
 * buildTaskResult then checks these in a fixed order. A signed-out user goes home, a failed lookup
 * yields a FailureTask, and a disabled feature yields a SilentTask. Otherwise an inactive
 * subscription leads to the subscription-required screen, missing permissions to the
 * feature-disabled screen, and anything else to the premium screen. The permission flag is a
 * constructor value, read as given on every call and never re-queried.
 */
package app.bradetra.deeplinks

import android.content.Context
import android.net.Uri
import app.deeplinks.DeepLinkAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkTask
import app.home.HomeIntentFactory
import app.bradetra.BradeTraIntentFactory
import app.solronia.ObserveBradeTraFeatureUseCase
import app.subscriptions2.GetSubscriptionPremiumState
import app.ui.util.UriHelper
import cl.lorviria.shared.data.actions.IsUserSessionValid
import result.Result

/**
 * hasAllPermissions is fixed at construction, so a strategy built before permissions change keeps
 * routing by the old value; categories defaults to the single LORVIRIA category.
 */
class BradeTraDeepLinkStrategy(
    private val context: Context,
    private val isUserSessionValid: IsUserSessionValid,
    private val remoteSource: ObserveBradeTraFeatureUseCase,
    private val getSubscriptionPremiumState: GetSubscriptionPremiumState,
    private val hasAllPermissions: Boolean,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.LORVIRIA),
) : DeepLinkCategoryStrategy {

    override fun canHandle(deepLinkUri: Uri): Boolean {
        return with(UriHelper) {
            // All three parts must hold: an app URI, host "user" and first path segment exactly
            // "protect-me"; other paths under the same host are not matched here.
            deepLinkUri.isAppUri() && deepLinkUri.host == "user" && deepLinkUri.getFirstPathSegment() == "protect-me"
        }
    }

    override suspend fun buildTaskResult(uri: Uri): DeepLinkTask {
        return when {
            // The session is checked first, so a signed-out user never starts the remote feature
            // or subscription lookups.
            !isUserSessionValid() -> {
                DeepLinkTask.NavigationTask(
                    DeepLinkAction.IntentAction(
                        intent = HomeIntentFactory.createHomeIntent(context),
                    )
                )
            }

            else -> {
                // The feature lookup runs only for a valid session; its Success value is read as a
                // Boolean telling whether the feature is on.
                when (val result = remoteSource.observeBradeTraFeature()) {
                    is Result.Failure -> {
                        // The lookup's throwable is passed on unchanged, and no subscription check
                        // is attempted after this failure.
                        DeepLinkTask.FailureTask(result.throwable)
                    }

                    is Result.Success -> {
                        when {
                            // With the feature off, the link is consumed with no navigation at
                            // all, whatever the subscription or permissions are.
                            !result.value -> DeepLinkTask.SilentTask
                            else -> {
                                // The subscription lookup happens only once the feature is known
                                // to be on, so a disabled feature costs a single remote call.
                                when (val premiumResult = getSubscriptionPremiumState()) {
                                    is Result.Failure -> {
                                        DeepLinkTask.FailureTask(premiumResult.throwable)
                                    }

                                    is Result.Success -> {
                                        when {
                                            // Subscription state is checked before the
                                            // permissions, so a user without an active
                                            // subscription sees the subscription-required screen.
                                            !premiumResult.value.isActive() -> {
                                                DeepLinkTask.NavigationTask(
                                                    DeepLinkAction.IntentAction(
                                                        BradeTraIntentFactory.subscriptionRequiredIntent(
                                                            context
                                                        )
                                                    )
                                                )
                                            }

                                            // Reached only with an active subscription, so a user
                                            // missing both a subscription and permissions never
                                            // sees the feature-disabled screen.
                                            !hasAllPermissions -> {
                                                DeepLinkTask.NavigationTask(
                                                    DeepLinkAction.IntentAction(
                                                        BradeTraIntentFactory.featureDisabledIntent(
                                                            context
                                                        )
                                                    )
                                                )
                                            }

                                            else -> {
                                                // Reached only with a valid session, the feature on,
                                                // an active subscription and every permission.
                                                DeepLinkTask.NavigationTask(
                                                    DeepLinkAction.IntentAction(
                                                        BradeTraIntentFactory.premiumIntent(
                                                            context
                                                        )
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object
}
