/*
 * Wires concrete collaborators into deep link handlers and into the presenter and scheduling
 * objects that use them. Every factory method builds its own DefaultDeepLinkHandler through
 * createDeepLinkHandler, so presenters never share a handler. The Activity variants wrap the
 * activity's isTaskRoot in a TaskRootAware and then delegate to the Context variants. Each handler
 * also gets its own DataStore-backed scheduling source from createStorage.
 */
package app.deeplink3

import android.app.Activity
import android.content.Context
import app.crash.CrashReporter
import app.deeplinks.AppLinkMatcher
import app.deeplinks.DeepLinkStrategyRegistry
import app.deeplinks.DeepLinkStrategyRouter
import app.deeplinks.DeepLinkView
import app.deeplinks.DynamicLinkFetcher
import app.deeplinks.ShortLinkMatcher
import app.deeplinks.TaskRootAware
import app.ui.util.GooglePlayServices
import deeplink.scheduling.DataStoreDeepLinkSchedulingDataSource
import deeplink.scheduling.DeepLinkDataStoreManagerProvider
import deeplink.scheduling.DeepLinkSchedulingDataSource
import navigation.NavigationHandlerFactory

object DeepLinkModule {

    fun createDeepLinkHandler(context: Context): DeepLinkHandler {
        // The router and the registry passed here are singleton objects, so this handler works
        // with whatever strategies the initializers have registered in them. rethrowErrors is
        // passed as false.
        return DefaultDeepLinkHandler(
            containsValidAppHost = ShortLinkMatcher(),
            containsValidDynamicLinkHost = AppLinkMatcher(),
            deepLinkStrategyFactory = DeepLinkStrategyRouter,
            deepLinkNavigatorFactory = NavigationHandlerFactory,
            deepLinkSchedulingDataSource = createStorage(context),
            deepLinkScheduleStrategyFactory = DeepLinkStrategyRegistry,
            deepLinkUtils = DynamicLinkFetcher(GooglePlayServices),
            clearLegacyPreferences = LegacyDynamicLinkCleaner(context),
            context = context,
            crashTracker = CrashReporter,
            rethrowErrors = false
        )
    }

    @JvmStatic
    fun createPresenterForHost(host: DeepLinkView): DeepLinkPresenter {
        // The handler is built on the context the host reports at construction time.
        return DeepLinkPresenter(
            host = host,
            deepLinkHandler = createDeepLinkHandler(host.getCurrentContext())
        )
    }

    @JvmStatic
    fun createPresenterForActivity(activity: Activity): HandleScheduledDeepLinks {
        return createPresenterForContext(
            context = activity,
            hostContext = object : TaskRootAware {
                // isTaskRoot is read on each call, so a strategy gets the activity's state at the
                // moment it asks, not the state when the presenter was built.
                override fun isActivityTaskRoot(): Boolean =
                    activity.isTaskRoot
            }
        )
    }

    @JvmStatic
    fun createPresenterForContext(
        context: Context,
        hostContext: TaskRootAware
    ): HandleScheduledDeepLinks {
        val deepLinkHandler = createDeepLinkHandler(
            context = context,
        )

        return HandleScheduledDeepLinks(
            deepLinksHandler = deepLinkHandler,
            context = context,
            hostContext = hostContext
        )
    }

    @JvmStatic
    fun createViewForActivity(activity: Activity): ScheduleDeepLink {
        return createViewForContext(
            context = activity,
            hostContext = object : TaskRootAware {
                override fun isActivityTaskRoot(): Boolean =
                    activity.isTaskRoot
            }
        )
    }

    @JvmStatic
    fun createViewForContext(
        context: Context,
        hostContext: TaskRootAware
    ): ScheduleDeepLink {
        val deepLinkHandler = createDeepLinkHandler(
            context = context,
        )

        return ScheduleDeepLink(
            deepLinkHandler = deepLinkHandler,
            context = context,
            hostContext = hostContext
        )
    }

    @JvmStatic
    internal fun createStorage(
        context: Context
    ): DeepLinkSchedulingDataSource {
        return DataStoreDeepLinkSchedulingDataSource(
            dataStoreManager = DeepLinkDataStoreManagerProvider
                .createDataStoreManager(context)
        )
    }
}
