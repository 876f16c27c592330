/*
 * Supplies HomeViewModel instances to the Android lifecycle machinery, holding every collaborator
 * the home screen's view model needs and passing them through unchanged. The constructor stores
 * those collaborators as private properties and forwards owner and bundle only to
 * AbstractSavedStateViewModelFactory, which uses them to build the SavedStateHandle. When a
 * ViewModelProvider needs a view model, the base class creates that handle for the request key and
 * then calls create, which assembles HomeViewModel from the stored references plus the handle. The
 * same stored references go to each view model this factory builds, so any state held inside those
 * collaborators is shared between them. Several parameter types are import aliases, so the names
 * in the constructor differ from the imported class names.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.main

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.work.WorkManager
import app.brireno.ConnectedAnalyticsTracker
import cl.lorviria.messages.data.datasources.sharedprefs.MessagesPreferences
import cl.lorviria.messages.domain.usecases.GetLocalUnreadMessagesTotal
import cl.lorviria.messages.domain.usecases.GetMessagesCounters
import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.AreLocationPermissionsGranted
import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.MustUseHuaweiServices
import cl.lorviria.panicbuttonandroid.app.infrastructure.analytics.UpdateAnalyticsDefaultUserProperties
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.UpdatePushNotificationsTokenHandler
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions.CreateDefaultNotificationChannel
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions.LaunchUpdatePushNotificationTokenTask
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.hms.HmsNotificationsUtils
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.FetchReportFeed
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.FetchGroups
import cl.lorviria.panicbuttonandroid.app.modules.home.common.domain.MarkNotificationAsSeen
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeAnalytics
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.FetchReports
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.LaunchSyncOfflineReportsTask
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SyncAllReportCategories
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SyncReportCategoriesByLocation
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import app.useraddresses.UpdateUserPropertiesForAddresses as SetUserPropertiesForAddressesUseCase
import coroutines.AppCoroutineScope
import app.inappmessage.ConsentHandler
import infowindow.factory.InfoWindowViewsFactory as MarketLanguageCodeUseCase
import groupanalytics.UpdateUserPropertiesForGroups
import app.networkstate.RequestInternetState as NetworkStateFlow
import app.subscriptions2.SyncUserSubscription
import app.subscriptions2.SubscriptionAnalytics as UpdateAnalyticsSubscriptionUserProperties
import app.deeplink3.HandleScheduledDeepLinks
import app.usersession.renew.PerformUserLogin
import app.crash.CrashReporter
import app.localdata.UserSettingsPreferences
import usersettings.usecases.FetchReportSettings
import usersettings.usecases.GetReportCategoriesWithTypesByKeypad
import usecase.GetAppInfoUseCase
import savedstate.SavedStateOwner

/**
 * Builds [HomeViewModel] with its dependencies and a [SavedStateHandle].
 */
internal class HomeViewModelFactory(
    private val authenticationStore: AuthenticationStoreAdapter,
    private val getMessagesCounters: GetMessagesCounters,
    private val getLocalUnreadMessagesTotal: GetLocalUnreadMessagesTotal,
    private val messagesPreferences: MessagesPreferences,
    private val updatePushNotificationsTokenHandler: UpdatePushNotificationsTokenHandler,
    private val mustUseHuaweiServices: MustUseHuaweiServices,
    private val firebaseMessaging: FirebaseMessaging,
    private val hmsNotificationsUtils: HmsNotificationsUtils,
    private val getCurrentLanguage: MarketLanguageCodeUseCase,
    private val syncReportCategoriesByLocation: SyncReportCategoriesByLocation,
    private val syncAllReportCategories: SyncAllReportCategories,
    private val workManager: WorkManager,
    private val crashTracker: CrashReporter,
    private val inAppMessagingService: ConsentHandler,
    private val fetchReports: FetchReports,
    private val settingsPreferences: UserSettingsPreferences,
    private val appScope: AppCoroutineScope?,
    private val requestInternetState: NetworkStateFlow,
    private val launchSyncOfflineReportsTask: LaunchSyncOfflineReportsTask,
    private val syncUserSubscription: SyncUserSubscription,
    private val performUserLogin: PerformUserLogin,
    private val handleScheduledDeepLinks: HandleScheduledDeepLinks,
    private val areLocationPermissionsGranted: AreLocationPermissionsGranted,
    private val createDefaultNotificationChannel: CreateDefaultNotificationChannel,
    private val launchUpdatePushNotificationTokenTask: LaunchUpdatePushNotificationTokenTask,
    private val fetchGroups: FetchGroups,
    private val fetchReportFeed: FetchReportFeed,
    private val updateAnalyticsDefaultUserProperties: UpdateAnalyticsDefaultUserProperties,
    private val updateSubscriptionUserProperties: UpdateAnalyticsSubscriptionUserProperties,
    private val updateUserPropertiesForGroups: UpdateUserPropertiesForGroups,
    private val updateUserPropertiesForAddresses: SetUserPropertiesForAddressesUseCase,
    private val homeAnalytics: HomeAnalytics,
    private val fetchReportSettings: FetchReportSettings,
    private val getReportCategoriesWithTypes: GetReportCategoriesWithTypesByKeypad,
    private val markNotificationAsSeen: MarkNotificationAsSeen,
    private val reportsSettingsAnalytics: ReportSettingsAnalytics,
    private val getConnectedApp: GetAppInfoUseCase,
    private val setIsAppConnectedUserProperty: ConnectedAnalyticsTracker,
    owner: SavedStateOwner,
    bundle: Bundle?
) : AbstractSavedStateViewModelFactory(owner, bundle) {

    // Called by the base class's two-argument create after it has obtained a SavedStateHandle for
    // key from the owner's saved-state registry; on first creation that handle is seeded from
    // bundle, and after process recreation it holds the previously saved values instead. Both key
    // and modelClass are ignored here, so this method yields a HomeViewModel whatever class is
    // requested. ViewModelProvider only reaches this method when its store has no view model under
    // the key, so a configuration change reuses the existing instance rather than calling create
    // again.
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Arguments are passed by name, so reordering HomeViewModel's constructor parameters needs
        // no change here, but adding, removing or renaming one does. Each argument is the
        // reference held by this factory, not a copy, and appScope is forwarded even when null,
        // with no check at this level. The handle is the only value that differs between requests.
        // The cast to T is unchecked, since T is erased at runtime; the result matches the
        // requested type as long as callers ask for HomeViewModel.
        return HomeViewModel(
            authenticationStore = authenticationStore,
            getMessagesCounters = getMessagesCounters,
            getLocalUnreadMessagesTotal = getLocalUnreadMessagesTotal,
            messagesPreferences = messagesPreferences,
            updatePushNotificationsTokenHandler = updatePushNotificationsTokenHandler,
            mustUseHuaweiServices = mustUseHuaweiServices,
            firebaseMessaging = firebaseMessaging,
            hmsNotificationsUtils = hmsNotificationsUtils,
            getCurrentLanguage = getCurrentLanguage,
            syncReportCategoriesByLocation = syncReportCategoriesByLocation,
            syncAllReportCategories = syncAllReportCategories,
            workManager = workManager,
            crashTracker = crashTracker,
            inAppMessagingService = inAppMessagingService,
            fetchReports = fetchReports,
            settingsPreferences = settingsPreferences,
            appScope = appScope,
            requestInternetState = requestInternetState,
            launchSyncOfflineReportsTask = launchSyncOfflineReportsTask,
            syncUserSubscription = syncUserSubscription,
            performUserLogin = performUserLogin,
            handleScheduledDeepLinks = handleScheduledDeepLinks,
            areLocationPermissionsGranted = areLocationPermissionsGranted,
            createDefaultNotificationChannel = createDefaultNotificationChannel,
            launchUpdatePushNotificationTokenTask = launchUpdatePushNotificationTokenTask,
            fetchGroups = fetchGroups,
            fetchReportFeed = fetchReportFeed,
            updateAnalyticsDefaultUserProperties = updateAnalyticsDefaultUserProperties,
            updateSubscriptionUserProperties = updateSubscriptionUserProperties,
            updateUserPropertiesForGroups = updateUserPropertiesForGroups,
            updateUserPropertiesForAddresses = updateUserPropertiesForAddresses,
            homeAnalytics = homeAnalytics,
            fetchReportSettings = fetchReportSettings,
            getReportCategoriesWithTypes = getReportCategoriesWithTypes,
            markNotificationAsSeen = markNotificationAsSeen,
            reportsSettingsAnalytics = reportsSettingsAnalytics,
            getConnectedApp = getConnectedApp,
            setIsAppConnectedUserProperty = setIsAppConnectedUserProperty,
            savedStateHandle = handle
        ) as T
    }
}
