/*
 * Drives the home screen: the view sends HomeViewModelAction values to dispatch, which routes each
 * one to a private handler, and the screen reads state back from LiveData for the unread message
 * total, the connection banner and selected sections, and the offline reports trigger. Session
 * renewal is the longest path. It runs one coroutine that logs in, refreshes analytics properties
 * and report-setting counts, handles scheduled deep links, sets up notifications and push tokens,
 * fetches groups and addresses, and finally stores the login state and fires any listeners waiting
 * for it, such as the deferred subscription sync. Work that should outlive the screen is launched
 * on appScope when one is injected, and on viewModelScope otherwise. Push token updates first
 * check that the backend's token and provider match the service this device must use, then fetch a
 * fresh token from that service.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.main

import app.useraddresses.UpdateUserPropertiesForAddresses as SetUserPropertiesForAddressesUseCase
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import cl.lorviria.messages.data.datasources.sharedprefs.MessagesPreferences
import cl.lorviria.messages.domain.usecases.GetLocalUnreadMessagesTotal
import cl.lorviria.messages.domain.usecases.GetMessagesCounters
import cl.lorviria.panicbuttonandroid.app.presentation.main.HomeConnectionViewStateExtensions.transformBy
import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.AreLocationPermissionsGranted
import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.MustUseHuaweiServices
import cl.lorviria.panicbuttonandroid.app.infrastructure.analytics.UpdateAnalyticsDefaultUserProperties
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.PushNotificationsProvider
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.PushNotificationsTokenData
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.UpdatePushNotificationsTokenHandler
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions.CreateDefaultNotificationChannel
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions.LaunchUpdatePushNotificationTokenTask
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions.UpdatePushNotificationsToken
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.hms.HmsNotificationsUtils
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.localnotifications.ShowLocalPushNotificationWorker
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.FetchReportFeed
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.FetchGroups
import cl.lorviria.panicbuttonandroid.app.modules.home.common.domain.MarkNotificationAsSeen
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeAnalytics
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.FetchReportsSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.FetchReports
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.LaunchSyncOfflineReportsTask
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SyncAllReportCategories
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SyncReportCategoriesByLocation
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SyncReportCategoriesParams
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.infrastructure.providers.networkstate.RequestInternetStateException
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import app.brireno.ConnectedAnalyticsTracker
import usecase.GetAppInfoUseCase
import model.ConnectedAppType
import app.crash.CrashReporter
import app.deeplink3.HandleScheduledDeepLinks
import app.events.Event
import map.model.GeoPoint
import groupanalytics.GroupUserProperty
import groupanalytics.UpdateUserPropertiesForGroups
import app.datastore.clear.CurrentLocation
import app.datastore.clear.SundayNoonDelayCalculator
import app.inappmessage.ConsentHandler as InAppMessagingService
import app.networkstate.RequestInternetState
import infowindow.factory.InfoWindowViewsFactory as GetCurrentLanguage
import infowindow.factory.Language
import map.converters.toLatLng
import app.usersession.renew.PerformUserLogin
import usersettings.usecases.FetchReportSettings
import usersettings.usecases.GetReportCategoriesWithTypesByKeypad
import app.notifications.ReportTypeWithSettings
import result.Result
import result.flatMap
import session.LoginUserSession
import session.SessionPushNotificationData
import app.localdata.UserSettingsPreferences
import timber.log.Timber
import app.subscriptions2.SubscriptionAnalytics
import app.subscriptions2.SyncUserSubscription
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * getLocalUnreadMessagesTotal is a plain parameter, not a property, because only the
 * unreadMessagesTotalViewState initializer uses it; appScope is nullable, and every launch written
 * as (appScope ?: viewModelScope) falls back to the ViewModel's own scope when it is null.
 */
internal class HomeViewModel constructor(
    private val authenticationStore: AuthenticationStoreAdapter,
    private val getMessagesCounters: GetMessagesCounters,
    getLocalUnreadMessagesTotal: GetLocalUnreadMessagesTotal,
    private val messagesPreferences: MessagesPreferences,
    private val updatePushNotificationsTokenHandler: UpdatePushNotificationsTokenHandler,
    private val mustUseHuaweiServices: MustUseHuaweiServices,
    private val firebaseMessaging: FirebaseMessaging,
    private val hmsNotificationsUtils: HmsNotificationsUtils,
    private val getCurrentLanguage: GetCurrentLanguage,
    private val syncReportCategoriesByLocation: SyncReportCategoriesByLocation,
    private val syncAllReportCategories: SyncAllReportCategories,
    private val workManager: WorkManager,
    private val crashTracker: CrashReporter,
    private val inAppMessagingService: InAppMessagingService,
    private val fetchReports: FetchReports,
    private val settingsPreferences: UserSettingsPreferences,
    private val appScope: CoroutineScope?,
    private val requestInternetState: RequestInternetState,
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
    private val updateSubscriptionUserProperties: SubscriptionAnalytics,
    private val updateUserPropertiesForGroups: UpdateUserPropertiesForGroups,
    private val updateUserPropertiesForAddresses: SetUserPropertiesForAddressesUseCase,
    private val homeAnalytics: HomeAnalytics,
    private val fetchReportSettings: FetchReportSettings,
    private val getReportCategoriesWithTypes: GetReportCategoriesWithTypesByKeypad,
    private val markNotificationAsSeen: MarkNotificationAsSeen,
    private val reportsSettingsAnalytics: ReportSettingsAnalytics,
    private val getConnectedApp: GetAppInfoUseCase,
    private val setIsAppConnectedUserProperty: ConnectedAnalyticsTracker,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    // Holds the latest reports fetch, so a new request can cancel the one still running and at
    // most one fetch started here is active at a time.
    private var fetchReportsJob: Job? = null
    // Holds the internet-state collector; it is cancelled when the view goes to the background and
    // replaced when it returns to the foreground.
    private var connectionStateJob: Job? = null

    // The liveData block starts collecting only while the LiveData has an active observer, and
    // each count becomes a TotalLoaded state: 3 gives hasUnreadMessages true, 0 gives false.
    val unreadMessagesTotalViewState: LiveData<UnreadMessagesTotalViewState> = liveData {
        getLocalUnreadMessagesTotal.getAsFlow().collect { unreadCount ->
            emit(UnreadMessagesTotalViewState.TotalLoaded(unreadTotal = unreadCount, hasUnreadMessages = unreadCount > 0))
        }
    }

    // Read from the store once, on first use, with null turned into an empty string; later changes
    // in the store are not seen by this instance, and an empty value is caught by
    // validateMessagesCountersParams.
    private val userUuid by lazy { authenticationStore.getUserUuid().orEmpty() }

    // Computed once per ViewModel and reused by both report-category syncs, so every sync from
    // this instance sends the same language.
    private val currentLanguage: Language by lazy { getCurrentLanguage.create() }

    // Starts with a default state, not null, so the handlers that bail out on a null value (value
    // ?: return) do work from the first action on.
    private val _connectionViewState = MutableLiveData<HomeConnectionViewState>(
        HomeConnectionViewState()
    )
    val connectionViewState: LiveData<HomeConnectionViewState>
        get() = _connectionViewState

    // Carries no data; each Unit set here notifies active observers that the offline reports list
    // should be shown.
    private val _qaToolReportsOffline = MutableLiveData<Unit>()
    val qaToolReportsOffline: LiveData<Unit>
        get() = _qaToolReportsOffline

    private val _viewEffect = MutableLiveData<Event<HomeViewEffect>>()
    val viewEffect: LiveData<Event<HomeViewEffect>>
        get() = _viewEffect

    // Replaced when a session renewal yields a session; until then hasFetched stays false and work
    // such as the subscription sync waits as a fetch listener on this state.
    private var userLoginState: UserLoginViewState = UserLoginViewState()

    // The single entry point for view events. Going to the foreground restarts connection tracking
    // and syncs the subscription; going to the background cancels only the connection job, so
    // report fetches and session work keep running.
    fun dispatch(action: HomeViewModelAction) {
        when (action) {
            HomeViewModelAction.OnViewCreated -> {
                onViewCreated()
            }
            HomeViewModelAction.OnViewsBound -> {
                onViewsBound()
            }
            HomeViewModelAction.NotifyViewGoesToForeground -> {
                requestInternetConnectionState()
                // If no session has been stored yet, this only registers a listener and the sync
                // runs later, when setLoginStateWith fires it.
                launchSyncUserSubscription()
            }
            HomeViewModelAction.NotifyViewGoesToBackground -> {
                cancelConnectionStateJob()
            }
            HomeViewModelAction.NotifierClicked -> {
                onNotifierClicked()
            }
            is HomeViewModelAction.RequestRenewUserSession -> {
                // The callback is called once, at the end of the whole renewal chain, with the
                // session result rather than the raw login result.
                onRenewUserSessionRequested(
                    action.isSoft,
                    action.onRenewUserSessionCompleted,
                )
            }
            is HomeViewModelAction.NotifyHomeSectionChanged -> {
                onHomeSectionChanged(
                    action.homeSectionItem,
                    action.rawSource,
                )
            }
            is HomeViewModelAction.NotifyConnectionAlertPresented -> {
                onConnectionAlertPresented(action.alertType)
            }
            is HomeViewModelAction.NotifyMapSectionChanged -> {
                onMapSectionChanged(
                    action.mapSectionItem,
                )
            }
            is HomeViewModelAction.RequestMarkNotificationAsSeen -> {
                onMarkNotificationAsSeenRequested(action.notificationUuid)
            }
            HomeViewModelAction.NotifyPermissionStatusChanged -> {
                onPermissionStatusChanged()
            }
        }
    }

    /**
     * Checks whether the push notifications data stored in backend fits
     * the provider this device must use
     *
     * @param backendToken the current token provided from backend
     * @param backendProvider the provider of the current token provided from backend
     */
    internal fun hasValidProviderInBackend(
        backendToken: String?,
        backendProvider: String?,
        mustUseHuaweiServices: Boolean,
    ): Boolean {
        // The branches are tried in order, so the null checks come first and the provider checks
        // only see a non-null token and provider. Both null counts as valid, since nothing stored
        // can conflict; exactly one null is invalid. With both set, the provider must equal the
        // HMS value when Huawei services are required and the FCM value otherwise: provider = FCM
        // value with mustUseHuaweiServices = true gives false, and the same provider with false
        // gives true.
        return when {
            backendToken == null && backendProvider == null -> {
                true
            }

            backendToken == null && backendProvider != null -> {
                false
            }

            backendToken != null && backendProvider == null -> {
                false
            }

            // This reads the mustUseHuaweiServices parameter, which shadows the injected property
            // of the same name, so callers and tests decide which service is expected.
            mustUseHuaweiServices &&
                    backendProvider != null &&
                    backendProvider != PushNotificationsProvider.HMS.value -> {
                false
            }

            !mustUseHuaweiServices &&
                    backendProvider != null &&
                    backendProvider != PushNotificationsProvider.FCM.value ->
                false

            else -> {
                true
            }
        }
    }

    /** ** INTERNAL: TESTING ONLY ** **/
    internal fun setUserLoginStateForTesting(newUserLoginState: UserLoginViewState) {
        // Replaces the whole login state directly, skipping session renewal, so tests can set
        // hasFetched or listeners without a login.
        this.userLoginState = newUserLoginState
    }

    // A null location falls back to CurrentLocation.CURRENT_LOCATION_RETRIEVED. The feed result is
    // only logged, and these launches are not tracked by a job, so overlapping requests all run
    // until viewModelScope is cleared.
    fun onFetchReportsFeedRequested(location: Location?) {
        val coordinates = location?.toLatLng() ?: CurrentLocation.CURRENT_LOCATION_RETRIEVED

        viewModelScope.launch {
            val feedResult = fetchReportFeed(
                FetchReportFeed.Params(
                    coordinates.latitude,
                    coordinates.longitude,
                )
            )

            Timber.tag(SESSION_TAG).d("fetchFeedResult: $feedResult")
        }
    }


    fun onFetchReportsRequested(
        mapCameraCoordinates: GeoPoint,
        deviceCoordinates: GeoPoint,
        southWestRegionLimit: GeoPoint,
        radius: Int
    ) {
        // Cancelling first means a fast series of camera moves leaves only the last request
        // running, because the job reference is kept even when it runs on appScope.
        fetchReportsJob?.cancel()
        // The fetch receives twice the given radius, so 500 becomes 1000; the report types from
        // settings are read when the coroutine starts, not when this method is called.
        fetchReportsJob = (appScope ?: viewModelScope).launch {
            fetchReports(
                userUuid,
                mapCameraCoordinates.latitude,
                mapCameraCoordinates.longitude,
                deviceCoordinates.latitude,
                deviceCoordinates.longitude,
                radius * 2,
                southWestRegionLimit,
                settingsPreferences.getReportTypes(),
                FetchReportsSource.REPORTS,
            )
        }
    }

    // Clears the fetched flag in MessagesPreferences before asking for counters, so the request
    // starts from a not-fetched state.
    fun onMessageCountersRequested() {
        resetMessageCountersCache()
        requestMessagesCounters()
    }

    // Runs both category syncs in order in one coroutine. A failed all-categories result is logged
    // and the location sync still runs, while any throwable escaping either step ends the block
    // and is logged.
    fun onSyncReportCategoriesRequested(currentLocation: GeoPoint) {
        Timber.d("Executing syncReportCategories, is app scope? ${appScope != null}")
        (appScope ?: viewModelScope).launch {
            try {
                val allCategoriesResult = syncAllReportCategories(currentLanguage)
                if (allCategoriesResult is Result.Failure) {
                    crashTracker.logThrowable(allCategoriesResult.throwable)
                }
                // This resolves to the private suspend function below that takes a GeoPoint,
                // because a member function wins over invoking the property of the same name.
                syncReportCategoriesByLocation(currentLocation)
            } catch (cancel: Throwable) {
                crashTracker.logThrowable(cancel)
            }
        }
    }

    private fun cancelConnectionStateJob() {
        // Stops the flow collection; the reference is left in place and is replaced by the next
        // foreground event.
        connectionStateJob?.cancel()
        Timber.d("connection job cancelled? {${connectionStateJob != null}}")
    }

    private fun createDefaultChannelIfNeeded() {
        // Not a suspend call: a success value only reports whether a channel was created, and a
        // failure is printed and logged without stopping the renewal chain.
        when (val result = createDefaultNotificationChannel()) {
            is Result.Success -> {
                Timber.d("Default channel created? ${result.value}")
            }
            is Result.Failure -> {
                result.throwable.printStackTrace()
                crashTracker.logThrowable(result.throwable)
            }
        }
    }

    // Refreshes report settings first, logging a failure without stopping, then reads the
    // categories with their types and flattens them into one list. For example, two categories
    // with 2 and 3 report types give 5 entries. The lambda only runs on the categories of a
    // successful result.
    private suspend fun fetchReportTypesWithSettings(): Result<List<ReportTypeWithSettings>> {
        when (val fetchResult = fetchReportSettings.fetchReportSettings()) {
            is Result.Success -> {
                Timber.tag(SESSION_TAG).d("fetchReportSettingsResult: $fetchResult")
            }
            is Result.Failure -> {
                crashTracker.logThrowable(fetchResult.throwable)
            }
        }

        // Fetchs reports settings with category types
        return getReportCategoriesWithTypes.getCategoriesWithTypes().flatMap { categories -> Result.Success(categories.flatMap { it.reportTypes }) }
    }

    /**
     * Retrieves the token and contains flow in the [onResult] callback
     *
     * @param onResult contains the flow execution output after the FCM token
     * is obtained or failed
     */
    private fun getNewGoogleTokenToUpdate(
        onResult: (Result<String>) -> Unit,
    ) {
        // The token Task completes asynchronously, so this function returns before onResult is
        // called, and the result is delivered from the Task's listener.
        firebaseMessaging.token
            .addOnSuccessListener { token ->
                onResult(Result.Success(token))
            }
            .addOnFailureListener { exception ->
                onResult(Result.Failure(exception))
            }
    }

    /**
     * Retrieves the token and contains flow in the [onResult] callback
     *
     * @param onResult contains the flow execution output after the HMS token
     * is obtained or failed
     */
    private suspend fun getNewHuaweiTokenToUpdate(
        onResult: (Result<String>) -> Unit,
    ) {
        // The HMS token is read on the IO dispatcher and onResult runs there as well; the suspend
        // call returns only after the callback has finished.
        withContext(Dispatchers.IO) {
            val result = hmsNotificationsUtils.getCurrentToken()
            onResult(result)
        }
    }

    // The state turns to ERROR for every throwable, cancellations included, but a
    // CancellationException returns early and is not recorded. Any other error is wrapped and
    // recorded with the state name as its log, which is ERROR after the copy above, or the
    // fallback text when the state was null, because the copy on null leaves it null.
    private fun handleConnectionError(throwable: Throwable) {
        _connectionViewState.value = connectionViewState.value?.copy(
            connectionState = HomeConnectionViewState.ConnectionState.ERROR,
        )
        if (throwable is CancellationException) {
            Timber.e(throwable, "Cancelling job")
            return
        }

        val exception = RequestInternetStateException(
            throwable.message,
            throwable,
        )

        CrashReporter.recordWithLogs(
            exception,
            _connectionViewState.value?.connectionState?.name ?: "ConnectionState is null",
        )

        Timber.e(throwable, "Exception trying to request internet state")
    }

    private fun launchSyncUserSubscription() {
        // Until a session is stored, this registers itself under the key "user_subscriptions" and
        // returns; setLoginStateWith later calls it again, and by then hasFetched lets the sync go
        // ahead.
        if (!userLoginState.hasFetched) {
            userLoginState.setFetchListener("user_subscriptions") {
                launchSyncUserSubscription()
            }
            return
        }
        (appScope ?: viewModelScope).launch {
            // A synced subscription is passed on to analytics as a user property, while a failure
            // is only logged.
            val status = syncUserSubscription()
            Timber.d("Sync subscription result: $status")
            when (status) {
                is Result.Success -> {
                    val userSubscription = status.value
                    updateSubscriptionUserProperties.syncSubscription(userSubscription)
                }

                is Result.Failure -> crashTracker.logThrowable(status.throwable)
            }
        }
    }

    // isConnectedAlertPresented records which alert was shown last, so analytics fire only on a
    // real change. Two CONNECTED alerts in a row track RECOVERED once, and LOST is tracked only
    // after a CONNECTED alert. Other alert types and a null state change nothing.
    private fun onConnectionAlertPresented(type: ConnectionAlertViewState.AlertType) {
        val currentViewState = _connectionViewState.value ?: return
        when (type) {
            ConnectionAlertViewState.AlertType.CONNECTED -> {
                if (!currentViewState.isConnectedAlertPresented) {
                    _connectionViewState.value =
                        currentViewState.copy(isConnectedAlertPresented = true)
                    HomeConnectionViewStateAnalytics.trackEventConnectionViewState(
                        HomeConnectionViewStateAnalytics.Event.RECOVERED
                    )
                }
            }
            ConnectionAlertViewState.AlertType.DISCONNECTED -> {
                if (currentViewState.isConnectedAlertPresented) {
                    _connectionViewState.value =
                        currentViewState.copy(isConnectedAlertPresented = false)
                    HomeConnectionViewStateAnalytics.trackEventConnectionViewState(
                        HomeConnectionViewStateAnalytics.Event.LOST
                    )
                }
            }
            else -> Unit
        }
    }

    private fun onHomeSectionChanged(
        item: HomeSectionItem,
        source: String?
    ) {
        // Analytics are tracked before the null check, so a section change is recorded even if
        // there is no view state to update.
        homeAnalytics.trackSectionSelected(item, source)
        val currentViewState = _connectionViewState.value ?: return
        _connectionViewState.value =
            currentViewState.copy(homeSectionItem = item)
    }

    private fun onMapSectionChanged(item: HomeMapSectionItem) {
        val currentViewState = _connectionViewState.value ?: return
        // Only the selected map section changes; connection state and alert flags carry over
        // through copy.
        _connectionViewState.value =
            currentViewState.copy(mapSectionItem = item)
    }

    private fun onMarkNotificationAsSeenRequested(notificationUuid: String) {
        // Runs on viewModelScope, so clearing the ViewModel before the call finishes cancels it.
        viewModelScope.launch {
            val markAsSeenStatus = markNotificationAsSeen(notificationUuid)
            Timber.d("Notification marked as seen {$notificationUuid}")
        }
    }

    private fun onNotifierClicked() {
        Timber.e("Clicked on the Alert view to show a list on report created on offline")
        // A Unit value is enough, because observers only react to the notification and read no
        // payload.
        _qaToolReportsOffline.value = Unit
    }

    private fun onPermissionStatusChanged() {
        // Analytics
        viewModelScope.launch {
            // Permission status feeds the default analytics user properties, so they are
            // recomputed after every permission change; the result is only logged.
            val updatePropertiesResult = updateAnalyticsDefaultUserProperties()
            Timber.d("Analytics user properties updated after permission changed {$updatePropertiesResult}")
        }
    }

    private fun onRenewUserSessionRequested(
        isSoft: Boolean,
        onRenewUserSessionCompleted: (Result<LoginUserSession>) -> Unit,
    ) {
        Timber.tag(SESSION_TAG).d("onRenewUserSessionRequested(isSoft = $isSoft)")
        // Every step below runs in order in one coroutine, whether or not the login succeeded.
        // Only the push token update and the stored login state depend on a session, and apart
        // from the permission check no step is wrapped, so a thrown exception ends the chain
        // before the callback.
        viewModelScope.launch {
            // On success the session comes from the nested syncRemotelyResult, which can itself be
            // a failure; a failed login is passed on unchanged as the session result.
            val loginResult = performUserLogin.invoke(isSoft)
            // The session result nested in a successful login, or the login failure itself
            val userSessionResult = when (loginResult) {
                is Result.Success -> loginResult.value.syncRemotelyResult
                is Result.Failure -> loginResult
            }
            Timber.tag(SESSION_TAG)
                .d("loginResult: $loginResult")

            // Analytics
            val updatePropertiesResult = updateAnalyticsDefaultUserProperties()
            Timber.tag(SESSION_TAG)
                .d("updateAnalyticsDefaultUserPropertiesResult: $updatePropertiesResult")

            val reportTypesSettingsResult = fetchReportTypesWithSettings()

            when (reportTypesSettingsResult) {
                is Result.Success -> {
                    val categoriesWithTypes = reportTypesSettingsResult.value
                    Timber.tag(SESSION_TAG)
                        .d("fetchReportTypesWithSettingsResult: $categoriesWithTypes")
                    // Counts the report types switched off for notifications and for the map. For
                    // example, 4 types with 1 shouldNotify false and 2 shouldShowInMap false call
                    // setOffCounts(1, 2).
                    val disabledNotificationTypesCount = categoriesWithTypes.count {
                        !it.shouldNotify
                    }
                    val hiddenInMapReportTypesCount = categoriesWithTypes.count {
                        !it.shouldShowInMap
                    }
                    reportsSettingsAnalytics.setOffCounts(
                        disabledNotificationTypesCount,
                        hiddenInMapReportTypesCount,
                    )
                }
                is Result.Failure -> {
                    crashTracker.logThrowable(reportTypesSettingsResult.throwable)
                }
            }

            // Deep link handling
            runCatching {
                // runCatching keeps a failing permission check from ending the chain: the error is
                // logged and scheduled deep links are skipped, while on success the permission
                // result is passed to the deep link handler.
                areLocationPermissionsGranted()
            }.onFailure { error ->
                Timber.tag(SESSION_TAG)
                    .e("Error retrieving permission: $error")
            }.onSuccess { data ->
                val deepLinksResult = handleScheduledDeepLinks.handle(data)
                Timber.tag(SESSION_TAG)
                    .d("scheduledDeepLinksResult: ${deepLinksResult.toLabel()}")
            }

            // Notifications
            createDefaultChannelIfNeeded()

            (userSessionResult as? Result.Success<LoginUserSession>)?.value?.user?.let { user ->
                updatePushNotificationsToken(user.pushNotificationData)
                Timber.tag(SESSION_TAG)
                    .d("updatePushNotificationsToken invoked")
            }

            // Launched after the inline token update, even when no session was obtained and that
            // update was skipped.
            launchUpdatePushNotificationTokenTask()

            Timber.tag(SESSION_TAG)
                .d("launchUpdatePushNotificationTokenTask invoked")

            // Fetchs user groups
            val fetchGroupsResult = fetchGroups()

            // Only a successful fetch updates the groups user property, and the fetched value is
            // passed as the count inside GroupUserProperty.Groups.
            Timber.tag(SESSION_TAG).d("fetchGroupsResult: $fetchGroupsResult")

            (fetchGroupsResult as? Result.Success)?.value?.let { groupsCount ->
                val groupsAnalyticsResult = updateUserPropertiesForGroups(
                    setOf(
                        GroupUserProperty.Groups(
                            groupsCount,
                        )
                    )
                )

                Timber.tag(SESSION_TAG).d("groupAnalyticsResult: $groupsAnalyticsResult")
            }

            // Fetchs user saved addresses
            val fetchAddressesAnalyticsResult = updateUserPropertiesForAddresses()

            Timber.tag(SESSION_TAG)
                .d("addressesAnalyticsResult: $fetchAddressesAnalyticsResult")

            // Called on every renewal; the unique work with the KEEP policy means a schedule that
            // already exists is left untouched.
            setupLocalPushNotifications()

            Timber.tag(SESSION_TAG)
                .d("setupLocalPushNotifications invoked")

            triggerInAppMessagingOnViewedEvent()

            Timber.tag(SESSION_TAG)
                .d("triggerInAppMessagingOnViewedEvent invoked")

            (userSessionResult as? Result.Success<LoginUserSession>)?.value?.let { userSession ->
                setLoginStateWith(userSession)

                // Connected apps
                updatedBrireNoUserProperties()

                Timber.tag(SESSION_TAG)
                    .d("setLoginStateWith(userSession) invoked")
            }

            // Runs after every step above, including setLoginStateWith and its listeners when a
            // session exists, and receives the session result, which may be a failure.
            onRenewUserSessionCompleted(userSessionResult)
        }
    }

    private fun onViewCreated() {
        // Runs on every OnViewCreated action, so consent is revoked each time the view is created.
        inAppMessagingService.revokeConsent()
    }

    private fun onViewsBound() {
        viewModelScope.launch {
            // Started once the views are bound; only the debug name of the launch result is
            // logged.
            val result = launchSyncOfflineReportsTask()
            Timber.d("launchSyncOfflineReportsTask.result: ${result.debugName}")
        }
    }

    /**
     * Process to a new generated pushNotificationToken and launch its
     * update into backend
     *
     * @param token the token currently stored in backend
     * @param tokenProvider the provider to be binded with the new token
     * @param result contains the result of the get token request
     */
    private fun processNewPushNotificationsTokenResult(
        token: String?,
        tokenProvider: PushNotificationsProvider,
        result: Result<String>,
    ) {
        // A failed token fetch is logged and no update is made. A success pairs the new token with
        // the provider it came from, while Source.Home carries the token the backend had, which is
        // null when the backend data was judged invalid.
        when (result) {
            is Result.Failure -> {
                crashTracker.logThrowable(result.throwable)
            }
            is Result.Success -> {
                val newPushNotificationsTokenString: String = result.value ?: ""

                val newNotificationsTokenData = PushNotificationsTokenData(
                    tokenProvider,
                    newPushNotificationsTokenString,
                )

                val source = UpdatePushNotificationsToken.Source.Home(
                    token,
                )
                // updating new push notifications tokens
                updatePushNotificationsTokenHandler
                    .launchUpdate(
                        source,
                        newNotificationsTokenData,
                    )
            }
        }
    }

    /**
     * Requests the internet state and reflects it in the connection view state
     *
     * @see HomeConnectionViewState The configured viewState to show on screen
     */
    private fun requestInternetConnectionState() {
        // Cancelling first keeps a single collector after repeated foreground events.
        connectionStateJob?.cancel()

        connectionStateJob = viewModelScope.launch {
            // After catch handles an error the flow completes, so no more updates arrive until the
            // next foreground event starts a new collection; each emission is merged into the
            // current state through transformBy.
            requestInternetState.getInternetState()
                .catch { exception -> handleConnectionError(exception) }
                .collect { connectionState ->
                    _connectionViewState.value =
                        _connectionViewState.value?.let { it.copy(connectionState = it.connectionState.transformBy(connectionState)) }
                }
        }
    }

    private fun requestMessagesCounters() {
        // An invalid user uuid is logged as an error and no request is sent.
        validateMessagesCountersParams()?.let { throwable ->
            crashTracker.logThrowable(throwable)
            return
        }

        viewModelScope.launch {
            // The result is only logged here; the unread total exposed by
            // unreadMessagesTotalViewState comes from the local flow instead.
            when (val messagesCountersStatus = getMessagesCounters(userUuid)) {
                is Result.Success -> {
                    Timber.d("Unread messages counters synced: ${messagesCountersStatus.value.totalUnreadMessagesCount}")
                }
                is Result.Failure -> {
                    crashTracker.logThrowable(messagesCountersStatus.throwable)
                }
            }
        }
    }

    private fun resetMessageCountersCache() {
        messagesPreferences.setCountersFetched(false)
    }

    private fun setLoginStateWith(userSession: LoginUserSession) {
        // The state is replaced before listeners run, so a listener that reads userLoginState,
        // such as launchSyncUserSubscription, sees the new copy.
        this.userLoginState = userLoginState.copyWith(userSession)
        userLoginState.notifyFetchListeners(userSession)
    }

    private fun setupLocalPushNotifications() {
        // The first run waits until Sunday noon, then repeats every weekly interval; the pair
        // supplies the repeat amount and its TimeUnit.
        val delayUntilSundayNoon = SundayNoonDelayCalculator.millisUntilSundayNoon()
        val interval = SundayNoonDelayCalculator.weeklyInterval()
        val workRequest =
            PeriodicWorkRequestBuilder<ShowLocalPushNotificationWorker>(
                interval.first,
                interval.second,
            )
                .addTag("show_local_push_notification")
                .setInitialDelay(delayUntilSundayNoon, TimeUnit.MILLISECONDS)
                .build()

        // With KEEP, an already enqueued job under this name stays as it is and this request,
        // including its new initial delay, is dropped, so repeated renewals do not shift the
        // schedule.
        workManager
            .enqueueUniquePeriodicWork(
                "show_local_push_notification",
                ExistingPeriodicWorkPolicy.KEEP,
                workRequest,
            )
    }

    private suspend fun syncReportCategoriesByLocation(
        coordinates: GeoPoint
    ) {
        val params = SyncReportCategoriesParams(
            coordinates,
            currentLanguage,
        )

        // The explicit invoke targets the injected use case; the plain call syntax would resolve
        // to this function itself.
        val status = syncReportCategoriesByLocation.invoke(params)
        when (status) {
            is Result.Failure -> {
                crashTracker.logThrowable(status.throwable)
            }
            is Result.Success -> {
                Timber.d("Report categories synced")
            }
        }
    }

    private fun triggerInAppMessagingOnViewedEvent() {
        val mapEventName = "on_viewed_map"

        // Tracked on every session renewal, not only on the first.
        inAppMessagingService.trackEvent(mapEventName)
    }

    private fun updateGooglePushNotificationToken(token: String?) {
        // Returns at once; processing runs later, when the token Task completes.
        getNewGoogleTokenToUpdate { result ->
            processNewPushNotificationsTokenResult(
                token = token,
                tokenProvider = PushNotificationsProvider.FCM,
                result = result,
            )
        }
    }

    private suspend fun updateHuaweiPushNotificationToken(token: String?) {
        // Suspends until the HMS token has been fetched and processed on the IO dispatcher.
        getNewHuaweiTokenToUpdate { result ->
            processNewPushNotificationsTokenResult(
                token = token,
                tokenProvider = PushNotificationsProvider.HMS,
                result = result,
            )
        }
    }

    private suspend fun updatePushNotificationToken(
        mustUseHuaweiServices: Boolean,
        token: String?
    ) {
        // The flag comes from updatePushNotificationsToken, so the provider chosen here is the one
        // that was used to validate the backend data.
        if (mustUseHuaweiServices) {
            updateHuaweiPushNotificationToken(token)
        } else {
            updateGooglePushNotificationToken(token)
        }
    }

    // Null push data yields a null token and provider, which hasValidProviderInBackend treats as
    // valid, so a fresh token is still requested and sent.
    private suspend fun updatePushNotificationsToken(pushNotificationData: SessionPushNotificationData?) =
        updatePushNotificationsToken(
            pushNotificationData?.token,
            pushNotificationData?.provider,
        )

    private fun updatedBrireNoUserProperties() {
        viewModelScope.launch {
            // Only this one connected app code is checked. A success with a null value tracks it
            // as not connected and a non-null value as connected, while a failure is logged and
            // nothing is tracked.
            val connectedAppLanguageCode = ConnectedAppType.SMARTLAB.code
            when (val status = getConnectedApp(connectedAppLanguageCode)) {
                is Result.Failure -> crashTracker.logThrowable(status.throwable)
                is Result.Success -> {
                    val userProperty = status.value
                    val isConnected = userProperty != null
                    setIsAppConnectedUserProperty.trackConnected(
                        connectedAppLanguageCode,
                        isConnected,
                    )
                }
            }
        }
    }

    // Returns the error instead of throwing, so the caller can log it and skip the request; null
    // means the uuid passed the store's check.
    private fun validateMessagesCountersParams(): Throwable? {
        val userUuid: String = userUuid
        if (!authenticationStore.isUserUuidValid(userUuid)) {
            return IllegalArgumentException("Invalid userUuid value: {$userUuid}")
        }
        return null
    }

    private suspend fun updatePushNotificationsToken(
        token: String?,
        provider: String?,
    ) {
        val useHuaweiServices = mustUseHuaweiServices()

        // Valid data keeps the backend token as the source of the update.
        if (hasValidProviderInBackend(token, provider, useHuaweiServices)) {
            updatePushNotificationToken(useHuaweiServices, token)
            return
        }

        Timber.w("Backend has INVALID data for push notifications | is huawei device: $useHuaweiServices, proto: $provider")
        crashTracker.recordException(
            IllegalStateException("Device with invalid notifications data in backend | Huawei device: $useHuaweiServices, proto: $provider")
        )
        // Invalid data is recorded, then a fresh token is requested with a null backend token. For
        // example, a Huawei device whose backend provider is the FCM value gets a new HMS token
        // sent with Source.Home(null).
        updatePushNotificationToken(useHuaweiServices, null)
    }

    companion object {
        /**
         * Groups the session renewal and feed logs under one Timber tag.
         */
        private const val SESSION_TAG = "UserSession"
    }
}
