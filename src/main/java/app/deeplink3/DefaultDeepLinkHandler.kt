/*
 * Turns incoming deep-link URIs into tasks and runs them as navigation, scheduling or no-ops,
 * reporting the outcome as a DeepLinkStatus or DeepLinkScheduleResult. handle validates a URI,
 * sorts it into a DeepLinkCategory, resolves a strategy for that category and launches the task
 * the strategy builds. schedule validates without logging, may expand a dynamic link, and stores
 * the URI string in DeepLinkSchedulingDataSource when a schedule strategy accepts it.
 * toggleScheduling later reads that stored string back, builds and launches its task, and removes
 * the entry once a strategy has been found. rethrowErrors decides whether strategy lookup failures
 * propagate or fall back to null or a splash-launch strategy.
 */
package app.deeplink3

import android.content.Context
import android.net.Uri
import cl.lorviria.shared.infrastructure.providers.deeplinks.DeepLinkException
import app.crash.CrashReporter
import app.deeplink3.DeepLinkHandler.HandleIntentParams
import app.deeplink3.DeepLinkHandler.HandleUriParams
import app.deeplink3.DeepLinkHandler.ScheduleIntentParams
import app.deeplink3.DeepLinkHandler.ScheduleUriParams
import app.deeplinks.AppLinkMatcher
import app.deeplinks.DeepLinkAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategory.EXTERNAL_HTTPS
import app.deeplinks.DeepLinkCategory.INTERNAL_HTTPS
import app.deeplinks.DeepLinkCategory.PREREGISTERED_INTERNAL_HTTPS
import app.deeplinks.DeepLinkCategory.LORVIRIA
import app.deeplinks.DeepLinkCategory.UNKNOWN
import app.deeplinks.DeepLinkPathMatcher
import app.deeplinks.DeepLinkStatus
import app.deeplinks.DeepLinkStatus.FailureStatus
import app.deeplinks.DeepLinkStatus.SkippedStatus
import app.deeplinks.DeepLinkStatus.SuccessStatus
import app.deeplinks.DeepLinkStrategyRegistry
import app.deeplinks.DeepLinkStrategyRouter
import app.deeplinks.DeepLinkTask
import app.deeplinks.DeepLinkTask.EmptyTask
import app.deeplinks.DeepLinkTask.FailureTask
import app.deeplinks.DeepLinkTask.NavigationTask
import app.deeplinks.DeepLinkTask.ScheduleAndNavigationTask
import app.deeplinks.DeepLinkTask.SilentTask
import app.deeplinks.DynamicLinkFetcher
import app.deeplinks.ShortLinkMatcher
import app.deeplinks.TaskRootAware
import navigation.NavigationHandler
import navigation.NavigationHandlerFactory
import result.Result
import deeplink.scheduling.DeepLinkSchedulingDataSource
import app.deeplink.strategies.SplashLaunchDeepLinkStrategy
import timber.log.Timber
import app.ui.util.UriHelper

/**
 * Holds no mutable state of its own; the stored scheduled link in deepLinkSchedulingDataSource is
 * the only state shared between schedule and toggleScheduling.
 */
internal class DefaultDeepLinkHandler(
    private val containsValidAppHost: ShortLinkMatcher,
    private val containsValidDynamicLinkHost: AppLinkMatcher,
    private val deepLinkStrategyFactory: DeepLinkStrategyRouter,
    private val deepLinkNavigatorFactory: NavigationHandlerFactory,
    private val deepLinkSchedulingDataSource: DeepLinkSchedulingDataSource,
    private val deepLinkScheduleStrategyFactory: DeepLinkStrategyRegistry,
    private val deepLinkUtils: DynamicLinkFetcher,
    private val clearLegacyPreferences: LegacyDynamicLinkCleaner,
    private val context: Context,
    private val crashTracker: CrashReporter,
    private val rethrowErrors: Boolean,
) : DeepLinkHandler {

    /**
     * A missing intent is Skipped, but an intent whose data is null still reaches handle, where
     * validate turns it into FailureStatus.
     */
    override suspend fun handleIntent(params: HandleIntentParams): DeepLinkStatus {
        val deepLinkIntent = params.deepLinkIntent
            ?: return DeepLinkStatus.SkippedStatus

        return handle(HandleUriParams(deepLinkIntent.data, params.hostContext))
    }

    /**
     * A null intent data value is not caught here; schedule's validate returns null for it, so the
     * result is also Skipped.
     */
    override suspend fun scheduleIntent(params: ScheduleIntentParams): DeepLinkScheduleResult {
        val deepLinkIntent = params.deepLinkIntent
            ?: return DeepLinkScheduleResult.Skipped

        return schedule(ScheduleUriParams(deepLinkIntent.data))
    }

    override suspend fun toggleScheduling(enabled: Boolean): DeepLinkStatus {
        Timber.d("handledScheduled invoked")

        // Legacy preferences are cleared on every call, before the stored link is read, even when
        // nothing is scheduled.
        clearLegacyPreferences.clearLegacyPreferences()

        val lastScheduledDeepLink = try {
            // The return inside let exits toggleScheduling itself, so a null or blank stored value
            // yields Skipped and leaves the store untouched.
            deepLinkSchedulingDataSource.getLastScheduled()
                .let { if (it.isNullOrBlank()) return DeepLinkStatus.SkippedStatus else it }
                .let { Uri.parse(it) }
        } catch (e: Exception) {
            crashTracker.logException(e)
            // The removal result is discarded; FailureStatus is returned whether or not the stored
            // entry could be removed.
            return removeScheduledDeepLink().let { DeepLinkStatus.FailureStatus }
        }

        // The stored URI's own category is the fallback; when no strategy is found the error is
        // logged with the URI and FailureStatus is returned before the try, so the finally-block
        // removal does not run on this path.
        val scheduleStrategy =
            findScheduleStrategy(lastScheduledDeepLink, lastScheduledDeepLink.category)
                ?: return logError(DeepLinkException("No schedule strategy available", lastScheduledDeepLink))
                    .let { DeepLinkStatus.FailureStatus }

        // The scheduled deep link is removed once it was handled, whatever the outcome.
        val taskResult = try {
            // params is null here, so a navigation exception during launch is recorded with the
            // text "Unknown Uri" instead of the link.
            scheduleStrategy.buildTaskResult2(lastScheduledDeepLink)
                .also {
                    Timber.d(
                        "Scheduled strategy {%s} | Task result {%s}",
                        scheduleStrategy::class.simpleName,
                        it::class.simpleName,
                    )
                }
                .launchTaskResult(params = null, context)
        } catch (e: Exception) {
            logError(e)
            DeepLinkStatus.FailureStatus
        } finally {
            // removeScheduledDeepLink reports its own failures and never throws, so it cannot
            // replace the status chosen above.
            removeScheduledDeepLink()
        }

        return taskResult
    }

    /**
     * Only strategy creation can throw out of this method, and only when rethrowErrors is set;
     * build and navigation failures become FailureStatus.
     */
    internal suspend fun handle(params: HandleUriParams): DeepLinkStatus {
        Timber.d("Uri to handle: ${params.intentUri ?: "null"}")

        // Invalid URIs are reported to crashTracker here, unlike in schedule.
        val validUri = params.intentUri.validate(logInvalid = true)
            ?: return DeepLinkStatus.FailureStatus

        val category = validUri.category
        Timber.d("Deep link category: ${category.name}")

        val strategy =
            createStrategy(validUri, category, params.hostContext)
                .also { Timber.d("Deep link strategy created: ${it::class.simpleName}") }

        val taskResult = try {
            // Wrapping the exception in FailureTask sends it through launchTaskResult, which logs
            // it and returns FailureStatus.
            strategy.buildTaskResult(validUri)
        } catch (e: Exception) {
            DeepLinkTask.FailureTask(e)
        }

        return taskResult.launchTaskResult(params, context)
    }

    internal suspend fun schedule(params: ScheduleUriParams): DeepLinkScheduleResult {
        Timber.d("Uri to schedule: ${params.intentUri ?: "null"}")

        val validUri = params.intentUri.validate(logInvalid = false)
            ?: return DeepLinkScheduleResult.Skipped
        val category = validUri.category
        Timber.d("Deep link category: ${category.name}")

        // Only INTERNAL_HTTPS is expanded, not PREREGISTERED_INTERNAL_HTTPS; if the fetcher
        // returns null, the original URI is kept.
        val uriToHandle = if (category == INTERNAL_HTTPS && containsValidDynamicLinkHost.matches(validUri)) {
            deepLinkUtils.getDynamicLinkUri(validUri, context) ?: validUri
        } else {
            validUri
        }

        // An expanded URI is re-categorised; for example, an expansion to an http URI whose host
        // the app-host matcher rejects is looked up as EXTERNAL_HTTPS, not INTERNAL_HTTPS.
        val scheduleStrategy = findScheduleStrategy(
            uriToSchedule = uriToHandle,
            fallbackCategory = if (uriToHandle != validUri) uriToHandle.category else category,
        ) ?: return DeepLinkScheduleResult.Skipped

        // A strategy that exists but rejects the URI still gives Skipped, and nothing is stored.
        if (!scheduleStrategy.canHandle2(uriToHandle)) return DeepLinkScheduleResult.Skipped

        // scheduleDeepLink has already logged any storage error, so a Failure here needs no
        // further reporting.
        return when (scheduleDeepLink(uriToHandle)) {
            is Result.Success -> DeepLinkScheduleResult.Scheduled
            is Result.Failure -> DeepLinkScheduleResult.Failure
        }
    }

    /**
     * Lookup exceptions are not logged here; they become null, which every caller maps to Skipped
     * or FailureStatus, unless rethrowErrors is set.
     */
    private fun findScheduleStrategy(
        uriToSchedule: Uri,
        fallbackCategory: DeepLinkCategory,
    ) = try {
        deepLinkScheduleStrategyFactory.findStrategy(uriToSchedule, fallbackCategory)
    } catch (e: Exception) {
        if (rethrowErrors) throw e
        null
    }

    /**
     * The exception is recorded before the rethrow check, so it is logged in both modes; otherwise
     * SplashLaunchDeepLinkStrategy is the fallback.
     */
    private fun createStrategy(
        intentData: Uri,
        category: DeepLinkCategory,
        hostContext: TaskRootAware,
    ) = try {
        deepLinkStrategyFactory.resolveStrategy(intentData, category)
    } catch (e: Exception) {
        crashTracker.logException(e)
        if (rethrowErrors) throw e

        SplashLaunchDeepLinkStrategy(hostContext, context)
    }

    /**
     * True when the URI's first path segment starts with any resolved menu path; the match is a
     * prefix test, so a segment "offers2" matches a resolved path "offers". Paths are resolved
     * through context on every call.
     */
    private fun Uri.matchesPreregisteredPath(context: Context): Boolean {
        if (pathSegments.isEmpty()) return false
        val deepLinkPathRequirements = DeepLinkMenuItems.getItems().map {
            DeepLinkPathMatcher.resolvePathResource(it, context)
        }
        val firstSegmentIndex = UriHelper.instance.getFirstPathSegment(this)

        // A null first segment or an empty menu list both give false.
        return if (firstSegmentIndex != null && deepLinkPathRequirements.isNotEmpty()) {
            deepLinkPathRequirements.any { path ->
                firstSegmentIndex.startsWith(path)
            }
        } else {
            false
        }
    }

    /**
     * Recomputed on each access, running the matchers and path resolution again, which is why
     * handle and schedule read it once into a local.
     */
    private val Uri.category: DeepLinkCategory
        get() =
            when {
                // The lorviria check comes first; host matching applies only to http URIs, and
                // anything else is UNKNOWN.
                UriHelper.instance.isLorviriaUri(this) -> LORVIRIA
                UriHelper.instance.isHttpUri(this) -> {
                    when {
                        containsValidAppHost.matches(this) -> {
                            // The preregistered-path check runs only for URIs whose host passes
                            // the app-host matcher.
                            if (matchesPreregisteredPath(context)) {
                                PREREGISTERED_INTERNAL_HTTPS
                            } else INTERNAL_HTTPS
                        }

                        else -> EXTERNAL_HTTPS
                    }
                }

                else -> UNKNOWN
            }

    private suspend fun DeepLinkTask.launchTaskResult(
        params: HandleUriParams?,
        context: Context,
    ): DeepLinkStatus =
        when (this) {
            is ScheduleAndNavigationTask -> {
                // The Result of storing is ignored; navigation runs even if scheduling failed.
                scheduleDeepLink(deepLinkToSchedule)
                navigate(navigation, context, params)
            }
            is FailureTask -> {
                logError(exception)
                FailureStatus
            }
            is NavigationTask -> navigate(navigation, context, params)
            is SilentTask -> SkippedStatus
            // EmptyTask is matched as an object and counts as success, while SilentTask counts as
            // skipped.
            EmptyTask -> SuccessStatus
        }

    private fun navigate(
        navigation: DeepLinkAction,
        context: Context,
        params: HandleUriParams?,
    ): DeepLinkStatus {
        // The handler is created outside the try, so an exception from the factory propagates to
        // the caller instead of becoming FailureStatus.
        val navigationHandler: NavigationHandler = deepLinkNavigatorFactory.create(navigation, context)

        return try {
            // A handler returning false is a plain FailureStatus with nothing logged; only
            // exceptions are recorded.
            if (navigationHandler.handle(navigation)) SuccessStatus else FailureStatus
        } catch (e: Exception) {
            val linkString = params?.intentUri?.toString() ?: "Unknown Uri"
            Timber.e(e)
            crashTracker.recordWithLogs(e, linkString)
            FailureStatus
        }
    }

    /**
     * runCatching returns the Result instead of throwing, so callers in finally or catch blocks
     * are not interrupted by a removal failure.
     */
    private suspend fun removeScheduledDeepLink() =
        runCatching { deepLinkSchedulingDataSource.removeLastScheduled() }
            .onFailure { crashTracker.logThrowable(it) }

    private suspend fun scheduleDeepLink(deepLinkUri: Uri): Result<Unit> = try {
        // The URI is stored as its string form; toggleScheduling parses it back with Uri.parse.
        deepLinkSchedulingDataSource.schedule(deepLinkUri.toString())
        Result.Success(Unit)
    } catch (e: Exception) {
        logError(e)
        Result.Failure(e)
    }

    private fun logError(throwable: Throwable) {
        // DeepLinkException carries the offending uri, which is attached to the crash record; any
        // other throwable is logged without a link.
        if (throwable is DeepLinkException) {
            Timber.w("Error message: ${throwable.message} | Link: ${throwable.uri}")
            crashTracker.recordWithLogs(throwable, throwable.uri.toString())
        } else crashTracker.logThrowable(throwable)
    }

    private fun Uri?.validate(logInvalid: Boolean): Uri? =
        if (this != null && !host.isNullOrBlank() && !scheme.isNullOrBlank()) {
            this
        } else {
            // schedule passes false, so invalid links there are dropped silently.
            if (logInvalid) {
                val deepLinkException = DeepLinkException("Invalid deep link uri of intent")
                if (this != null) {
                    crashTracker.recordWithLogs(deepLinkException, this.toString())
                } else {
                    crashTracker.recordWithLogs(deepLinkException)
                }
            }
            null
        }
}
