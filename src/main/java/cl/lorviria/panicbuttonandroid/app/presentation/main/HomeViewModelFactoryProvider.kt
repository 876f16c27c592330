/*
 * Builds the full dependency graph for the home screen's view model and returns it wrapped in a
 * HomeViewModelFactory. provide takes the activity, a saved-state owner and optional default
 * arguments. It creates repositories from several provider objects, wraps them in use cases, and
 * passes each piece to the factory by name, together with owner and defaultArgs. Some objects are
 * shared: one AuthenticationStoreAdapterImpl serves the user-id lookup, the session check and the
 * factory, and one reports admin repository serves both the offline-report cleanup and the sync
 * task. Nothing is kept between calls, and each call to provide constructs its own use cases.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.main

import app.di.AddressModule
import app.di.UserRepositoryModule
import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkManager
import app.analytics.AnalyticsTracker
import app.brireno.ConnectedAnalyticsTracker
import analytics.Analytics
import cl.lorviria.messages.data.datasources.sharedprefs.MessagesPreferencesImpl
import cl.lorviria.messages.domain.usecases.GetLocalUnreadMessagesTotal
import cl.lorviria.messages.domain.usecases.GetMessagesCounters
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.AreLocationPermissionsGranted
import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.DefaultUpdateNetworkingClient
import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.MustUseHuaweiServices
import cl.lorviria.panicbuttonandroid.app.infrastructure.analytics.UpdateAnalyticsDefaultUserProperties
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.UpdatePushNotificationsTokenHandler
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions.CreateDefaultNotificationChannel
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions.LaunchUpdatePushNotificationTokenTask
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.hms.HmsNotificationsUtils
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.FetchReportFeed
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.FetchGroups
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.actions.GetCurrentUserId
import cl.lorviria.panicbuttonandroid.app.modules.home.common.domain.MarkNotificationAsSeen
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeAnalytics
import cl.lorviria.panicbuttonandroid.app.modules.reports.di.ReportsDataModuleProvider
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.DeleteOfflineReportsCompletelySynced
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.FetchReports
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.LaunchSyncOfflineReportsTask
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SyncAllReportCategories
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SyncReportCategoriesByLocation
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers.SyncOfflineReportsWorkExecutor
import cl.lorviria.shared.data.actions.IsUserSessionValid
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.huawei.hms.aaid.HmsInstanceId
import app.useraddresses.GetAddressesCountUseCase
import app.useraddresses.UpdateUserPropertiesForAddresses as SetUserPropertiesForAddressesUseCase
import datasource.ReportSettingsDataSourceFactory
import usersettings.usecases.FetchReportSettings
import usersettings.usecases.GetReportCategoriesWithTypesByKeypad
import groupanalytics.GroupsRepositoryProvider
import app.di2.RepositoryProvider2
import app.inappmessage.InAppMessageManager
import infowindow.factory.InfoWindowViewsFactory
import groupanalytics.UpdateUserPropertiesForGroups
import app.networkstate.RequestInternetState as NetworkStateFlow
import app.subscriptions2.SubscriptionAnalytics
import app.subscriptions2.SyncUserSubscription
import app.deeplink3.DeepLinkModule
import app.crash.CrashReporter
import app.usersession.renew.PerformUserLogin
import app.usersession.renew.RenewUserSession
import di.AppDependenciesProvider
import savedstate.SavedStateOwner
import app.localdata.UserSettingsPreferences
import usecase.GetAppInfoUseCase

object HomeViewModelFactoryProvider {
    /**
     * Most dependencies are built from the activity itself. The report admin repository, the
     * session check, the subscription repository and the analytics user properties get
     * activity.applicationContext instead. defaultArgs defaults to null and is forwarded unchanged
     * as the factory's bundle.
     */
    fun provide(
        activity: Activity,
        owner: SavedStateOwner,
        defaultArgs: Bundle? = null
    ): ViewModelProvider.Factory {

        // One instance is shared. It is passed to GetCurrentUserId, to IsUserSessionValid as
        // authStoreAdapter, and to the factory as authenticationStore, so all three work against
        // the same adapter object.
        val authStore = AuthenticationStoreAdapterImpl()

        // The same rooms repository backs both message use cases: the counters and the local
        // unread total.
        val userRoomRepository = RepositoryProvider.provideUserRoomsInfoRepository(activity)
        val getMessagesCountersUseCase = GetMessagesCounters(userRoomRepository)
        val getLocalUnreadMessagesTotal = GetLocalUnreadMessagesTotal(userRoomRepository)
        val messagesPreferences = MessagesPreferencesImpl(activity)

        val groupsRepository = RepositoryProvider.provideGroupsRepository(activity)
        val feedRepository = RepositoryProvider.provideFeedRepository(activity)
        val addressRepository = AddressModule.provideAddressRepository(activity)

        val getCurrentUserId = GetCurrentUserId(activity, authStore)

        // Both the Firebase messaging instance and the HMS instance are obtained unconditionally
        // below, and the factory receives mustUseHuaweiServices alongside them.
        val mustUseHuaweiServices = MustUseHuaweiServices(activity)
        val updatePushNotificationsTokenHandler = UpdatePushNotificationsTokenHandler(activity)
        val firebaseMessaging = FirebaseMessaging.getInstance()
        val hmsInstance = HmsInstanceId.getInstance(activity)
        val hmsPushNotificationsUtils = HmsNotificationsUtils(hmsInstance)

        // This instance is what the factory receives as getCurrentLanguage.
        val infoWindowsViewsFactory = InfoWindowViewsFactory()

        val reportCategoriesRepository = RepositoryProvider.provideReportCategoriesRepository(activity)
        val syncReportCategoriesByLocation = SyncReportCategoriesByLocation(reportCategoriesRepository)
        val syncAllReportCategories = SyncAllReportCategories(reportCategoriesRepository)

        // This is a safe cast. If the application context is not a MainApplication, or it has no
        // appScopeContainer, appScope is null, and the factory receives null as appScope.
        val mainApp = activity.applicationContext as? MainApplication
        val appScope = mainApp?.appScopeContainer?.appScope
        // WorkManager.getInstance returns the process-wide WorkManager, so this is not a new
        // object per call.
        val workManager = WorkManager.getInstance(activity)
        val crashReporter = CrashReporter.instance

        val inAppMessageManager = InAppMessageManager()

        // The provider object is referenced once and used for two things: the report fetcher,
        // built from the activity, and the report admin repository, built from the application
        // context.
        val dataModuleProvider = ReportsDataModuleProvider

        val reportFetcher = dataModuleProvider.provideReportFetcher(activity)
        val fetchReports = FetchReports(reportFetcher)

        val userSettingsPreferences = UserSettingsPreferences(activity, false)
        val networkStateFlow = NetworkStateFlow(activity)

        val reportAdminRepository = dataModuleProvider.provideReportAdminRepository(activity.applicationContext)
        val isUserSessionValid = IsUserSessionValid(authStoreAdapter = authStore, context = activity.applicationContext)
        val deleteOfflineReportsCompletelySynced = DeleteOfflineReportsCompletelySynced(reportAdminRepository)
        val syncOfflineReportsWorkExecutor = SyncOfflineReportsWorkExecutor(activity)
        // reportAdminRepository is handed both to DeleteOfflineReportsCompletelySynced and
        // directly to the task, so the cleanup step and the task work on the same repository
        // object.
        val launchSyncOfflineReportsTask = LaunchSyncOfflineReportsTask(
            isUserSessionValid,
            deleteOfflineReportsCompletelySynced,
            syncOfflineReportsWorkExecutor,
            reportAdminRepository,
            crashReporter
        )

        val subscriptionRepository = RepositoryProvider2.provideDataRepository(activity.applicationContext)
        val syncUserSubscription = SyncUserSubscription(subscriptionRepository)

        // This is written fully qualified because the imported RepositoryProvider names a
        // different object in another package, and importing this one too would clash with it.
        val userSessionRepository = cl.lorviria.panicbuttonandroid.app.modules.usersession.di.RepositoryProvider
            .provideUserSessionRepository(activity)
        val renewUserSession = RenewUserSession(userSessionRepository)
        // The login use case wraps session renewal and gets a new DefaultUpdateNetworkingClient on
        // every provide call.
        val performUserLoginUseCase = PerformUserLogin(renewUserSession, DefaultUpdateNetworkingClient())

        // The deep-link presenter is created from the specific activity passed to provide.
        val handleScheduledDeepLinks = DeepLinkModule.createPresenterForActivity(activity)

        val areLocationPermissionsGranted = AreLocationPermissionsGranted(activity)

        val createDefaultNotificationChannel = CreateDefaultNotificationChannel(activity)
        val launchUpdatePushNotificationTokenTask = LaunchUpdatePushNotificationTokenTask(activity)

        // FetchGroups takes the GetCurrentUserId built above, which in turn uses the shared
        // authentication store.
        val fetchGroups = FetchGroups(groupsRepository, getCurrentUserId)
        val fetchReportFeed = FetchReportFeed(feedRepository)

        val updateAnalyticsDefaultUserProperties = UpdateAnalyticsDefaultUserProperties(activity.applicationContext)
        // The shared Analytics object is wrapped in an AnalyticsTracker here. HomeAnalytics,
        // ReportSettingsAnalytics and ConnectedAnalyticsTracker below take Analytics directly.
        val subscriptionAnalytics = SubscriptionAnalytics(AnalyticsTracker(Analytics))

        // This groups repository comes from GroupsRepositoryProvider, not from the
        // RepositoryProvider groups repository built earlier. It is used only to build
        // UpdateUserPropertiesForGroups.
        val userGroupsRepository = GroupsRepositoryProvider.provideGroupsRepository()
        val updateUserPropertiesForGroups = UpdateUserPropertiesForGroups(userGroupsRepository)

        val userPropertiesUpdater = UserRepositoryModule.provideUserRepository()
        val getUserAddressesCount = GetAddressesCountUseCase(addressRepository)
        // Here the chain runs as follows: addressRepository feeds GetAddressesCountUseCase, and
        // that use case, together with the user repository, builds what the factory receives as
        // updateUserPropertiesForAddresses.
        val setUserPropertiesForAddresses = SetUserPropertiesForAddressesUseCase(userPropertiesUpdater, getUserAddressesCount)
        val homeAnalytics = HomeAnalytics(Analytics)

        val reportSettingsDataSourceFactory = ReportSettingsDataSourceFactory
        // createSettingsRepository is called twice with the same arguments (activity, normalKeypad
        // = false). This result goes to FetchReportSettings, and the second call's result goes to
        // GetReportCategoriesWithTypesByKeypad.
        val settingsRepository = reportSettingsDataSourceFactory.createSettingsRepository(context = activity, normalKeypad = false)
        val fetchReportSettings = FetchReportSettings(settingsRepository)
        val reportSettingsRepository = reportSettingsDataSourceFactory.createReportSettingsRepository(context = activity)
        val settingsRepositoryForCategories = reportSettingsDataSourceFactory.createSettingsRepository(context = activity, normalKeypad = false)
        val getReportCategoriesWithTypesByKeypad = GetReportCategoriesWithTypesByKeypad(
            reportSettingsRepository = reportSettingsRepository,
            settingsRepository = settingsRepositoryForCategories
        )
        val markNotificationAsSeen = MarkNotificationAsSeen()
        val reportSettingsAnalytics = ReportSettingsAnalytics(Analytics)

        val appDependenciesProvider = AppDependenciesProvider
        // The repository from AppDependenciesProvider feeds GetAppInfoUseCase, which the factory
        // receives as getConnectedApp. ConnectedAnalyticsTracker goes in as
        // setIsAppConnectedUserProperty.
        val brireNoRepository = appDependenciesProvider.brireNoRepository(activity)
        val getAppInfoUseCase = GetAppInfoUseCase(brireNoRepository)
        val brireNoAnalytics = ConnectedAnalyticsTracker(Analytics)

        // Several parameter names differ from the local names. crashReporter goes in as
        // crashTracker, inAppMessageManager as inAppMessagingService, and subscriptionAnalytics as
        // updateSubscriptionUserProperties. owner and defaultArgs go in as owner and bundle.
        return HomeViewModelFactory(
            authenticationStore = authStore,
            getMessagesCounters = getMessagesCountersUseCase,
            getLocalUnreadMessagesTotal = getLocalUnreadMessagesTotal,
            messagesPreferences = messagesPreferences,
            updatePushNotificationsTokenHandler = updatePushNotificationsTokenHandler,
            mustUseHuaweiServices = mustUseHuaweiServices,
            firebaseMessaging = firebaseMessaging,
            hmsNotificationsUtils = hmsPushNotificationsUtils,
            getCurrentLanguage = infoWindowsViewsFactory,
            syncReportCategoriesByLocation = syncReportCategoriesByLocation,
            syncAllReportCategories = syncAllReportCategories,
            workManager = workManager,
            crashTracker = crashReporter,
            inAppMessagingService = inAppMessageManager,
            fetchReports = fetchReports,
            settingsPreferences = userSettingsPreferences,
            appScope = appScope,
            requestInternetState = networkStateFlow,
            launchSyncOfflineReportsTask = launchSyncOfflineReportsTask,
            syncUserSubscription = syncUserSubscription,
            performUserLogin = performUserLoginUseCase,
            handleScheduledDeepLinks = handleScheduledDeepLinks,
            areLocationPermissionsGranted = areLocationPermissionsGranted,
            createDefaultNotificationChannel = createDefaultNotificationChannel,
            launchUpdatePushNotificationTokenTask = launchUpdatePushNotificationTokenTask,
            fetchGroups = fetchGroups,
            fetchReportFeed = fetchReportFeed,
            updateAnalyticsDefaultUserProperties = updateAnalyticsDefaultUserProperties,
            updateSubscriptionUserProperties = subscriptionAnalytics,
            updateUserPropertiesForGroups = updateUserPropertiesForGroups,
            updateUserPropertiesForAddresses = setUserPropertiesForAddresses,
            homeAnalytics = homeAnalytics,
            fetchReportSettings = fetchReportSettings,
            getReportCategoriesWithTypes = getReportCategoriesWithTypesByKeypad,
            markNotificationAsSeen = markNotificationAsSeen,
            reportsSettingsAnalytics = reportSettingsAnalytics,
            getConnectedApp = getAppInfoUseCase,
            setIsAppConnectedUserProperty = brireNoAnalytics,
            owner = owner,
            bundle = defaultArgs
        )

    }
}
