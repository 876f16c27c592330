/*
 * Application subclass that wires the app together at process start and handles session teardown.
 * onCreate removes legacy files, then starts logging, crash reporting and analytics, and turns on
 * HMS push on Huawei devices without Play Services or Firebase push otherwise. It then creates a
 * session UUID, the shared AppComponent and the socket manager, assigns the static instance, and
 * runs the module initializers, the messaging bootstrap and the notification channels. As presence
 * listener, onLogout either unregisters the push token first, when a remote-config flag is on, or
 * goes straight to logout, which wipes local data and restarts at onboarding. Static accessors
 * elsewhere, such as AuthenticationStore, read the instance field and see null until onCreate sets
 * it.
 */
package cl.lorviria.panicbuttonandroid.app.bl;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;

import analytics.Analytics;
import analytics2.AnalyticsProvider2;

import app.core.DeviceUtils;
import app.crash.CrashReporter;
import datastore.AppComponent;
import app.datastore.clear.ClearDataStorePreferences;
import app.datastore.clear.ClearDataStorePreferencesFactory;
import datastore.StoreConfig;
import app.inappmessage.InAppMessageManager;
import app.net.socket.SocketManager;
import app.prefs.store.SessionPreferences;
import app.pusher.SessionManager;
import app.remoteconfig.RemoteConfigHelper;
import app.usersession.PresenceChannelManager;
import app.util.DeviceInfo;
import auth.login.MessagesModule;
import cleanup.AuthStoreResetter;
import repository.profile.LegacyDataCleaner;
import sdk.factory.DefaultSdkClientFactory;
import sdk.factory.SdkClientFactory;
import startup.AppInitializer;

import cl.lorviria.messages.data.providers.ServiceProvider;
import cl.lorviria.messages.presentation.components.MessagesBootstrapper;
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl;
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreFactoryInitializer;
import cl.lorviria.panicbuttonandroid.app.bl.api.StatisticsAPI;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DownloadsResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.RemoteVariablesPreferences;
import cl.lorviria.panicbuttonandroid.app.data.datasources.address.AddressLocalDataSource;
import cl.lorviria.panicbuttonandroid.app.data.preferences.ShowcasePreferences;
import cl.lorviria.panicbuttonandroid.app.data.preferences.TrackingPreferences;
import cl.lorviria.panicbuttonandroid.app.data.providers.AuthServiceProvider;
import cl.lorviria.panicbuttonandroid.app.data.providers.DirectUserRoomServiceProvider;
import cl.lorviria.panicbuttonandroid.app.data.providers.GetGroupDataDelegateProvider;
import cl.lorviria.panicbuttonandroid.app.data.providers.MessagesRoomsInfoRepositoryProvider;
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider;
import cl.lorviria.panicbuttonandroid.app.data.repositories.AddressRepositoryImpl;
import cl.lorviria.panicbuttonandroid.app.infrastructure.core.AppConfigProviderInitializer;
import cl.lorviria.panicbuttonandroid.app.infrastructure.core.AppHomeNavigationFactoryInitializer;
import cl.lorviria.panicbuttonandroid.app.infrastructure.core.AppScopeContainer;
import cl.lorviria.panicbuttonandroid.app.infrastructure.location.LocationServiceFactoryInitializer;
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitProviderInitializer;
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.PushNotificationHandlerImpl;
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.UnregisterPushNotificationService;
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.UnregisterPushNotificationsParams;
import cl.lorviria.panicbuttonandroid.app.infrastructure.preferences.SSPreferences;
import cl.lorviria.panicbuttonandroid.app.infrastructure.security.CryptKeyStoreInitializer;
import cl.lorviria.panicbuttonandroid.app.ui.OnboardingActivity;
import cl.lorviria.panicbuttonandroid.app.ui.report.ReportCreatedByUserListener;
import cl.lorviria.bradetra.infrastructure.services.BradeTraNotifier;
import cl.lorviria.evvovel.infrastructure.services.LiveLocationNotificationProvider;
import cl.lorviria.shared.data.database.LorviriaDatabase;
import cl.lorviria.shared.infrastructure.providers.lifecycle.SSLifecycleBroadcastObserverFactory;
import cl.lorviria.shared.infrastructure.providers.log.LogBootstrapperProvider;
import cl.lorviria.shared.infrastructure.providers.notifications.PushNotificationIdGeneratorImpl;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.hms.push.HmsMessaging;

import kotlin.Unit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import im.ene.toro.exoplayer.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainApplication extends Application implements PresenceChannelManager.PresenceListener {

    /**
     * Assigned only partway through onCreate, so code that runs earlier in that method gets null
     * from getInstance.
     */
    public static MainApplication instance;
    /**
     * Shared across threads, hence volatile. It is created in onCreate and its enabled flag is set
     * to false both there and on logout.
     */
    public static volatile AppComponent appComponent;
    /**
     * SocketManager created in onCreate. logout disconnects it, so logout relies on onCreate
     * having run.
     */
    private SocketManager sessionManager;
    private ReportCreatedByUserListener reportListener;
    /**
     * Built lazily by getMediaDataSourceFactory and reused afterwards.
     */
    private Config mediaDataSourceFactory;
    public AppScopeContainer appScopeContainer = new AppScopeContainer();
    /**
     * Becomes true only after the server confirms success. It is held in memory only, so each new
     * process may send the first location again.
     */
    private boolean firstLocationSent = false;
    public static final PanicStatus panicStatus = new PanicStatus();
    public final FirestoreListenerService firestoreListenerService = new FirestoreListenerService();


    /**
     * Runs in a fixed order. The logout reason is tracked first, then the stored address,
     * notification ids and all database tables are cleared, the socket is closed, messaging is
     * signed out, and caches and preferences are cleared. Only then is onboarding shown.
     */
    private void logout(String userLogoutReason) {
        // isUserAMonkey is true while the UI exerciser drives the device, so logout does nothing
        // there and stored data survives test runs.
        if (ActivityManager.isUserAMonkey()) return;

        trackLogout(userLogoutReason);

        SocketManager socketManager = getSessionManager();

        // Local user data is deleted before the socket disconnects, so nothing from the old
        // session remains in these stores.
        new AddressRepositoryImpl(new AddressLocalDataSource()).delete();
        new PushNotificationIdGeneratorImpl(this).resetAll();
        LorviriaDatabase.Companion.getInstance(this).clearAllTables();

        socketManager.disconnect();

        appComponent.enabled = false;

        // Relies on initMessaging having built the MessagesBootstrapper during onCreate.
        ServiceProvider.provideAuthenticationService(MessagesBootstrapper.instance().getAuthServiceDelegate()).signOut();


        clearNotificationCache();

        RemoteVariablesPreferences.clear(this);

        MessagesModule.getInstance().clearData();

        SessionManager.getInstance().clearSession();

        clearLocalData();

        Intent logoutIntent = new Intent(this, OnboardingActivity.class);
        // NEW_TASK is needed to start an activity from the Application context, and CLEAR_TASK
        // drops every existing activity, so Back cannot return to signed-in screens.
        logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(logoutIntent);
    }

    /**
     * Clears the remaining preference stores. resetAll on notification ids runs here and also in
     * logout, so a logout resets them twice.
     */
    private void clearLocalData() {
        new LegacyDataCleaner(this).clean();
        new PushNotificationIdGeneratorImpl(this).resetAll();
        new ShowcasePreferences(this).clear();
        new TrackingPreferences(this).clear();
        new SessionPreferences(this).clear();
        // The factory may return null, and then that store is skipped.
        ClearDataStorePreferences prefs = ClearDataStorePreferencesFactory.createOrNull(this);
        if (prefs != null) {
            prefs.invoke();
        }
    }

    /**
     * Removes the database file named panicButton.db if it still exists, and is called at the
     * start of every onCreate.
     */
    private void deleteOldDatabase() {
        List<String> dbNames = new ArrayList<>(Arrays.asList(databaseList()));
        if (dbNames.contains("panicButton.db")) {
            deleteDatabase("panicButton.db");
        }
    }

    /**
     * Returns null until onCreate assigns the field.
     */
    public static synchronized MainApplication getInstance() {
        return instance;
    }

    // Deletes the ZoomTables.data file once, remembering it in a preference
    private void deleteLegacyZoomTables() {
        final SharedPreferences prefs = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE);
        // The key "fixed" is missing only before the first successful pass. After the apply, later
        // launches skip the deletion even if the file reappears.
        if (!prefs.contains("fixed")) {
            new File(getFilesDir(), "ZoomTables.data").delete();
            prefs.edit().putBoolean("fixed", true).apply();
        }
    }

    private void initAnalytics() {
        // Whether analytics is enabled comes from StoreConfig at the time the app starts.
        Analytics.initialize(new SdkClientFactory(this, "YOUR_AMPLITUDE_API_KEY", StoreConfig.INSTANCE.isAnalyticsEnabled()),
                new DefaultSdkClientFactory());
    }

    private void initLifecycle(Context appContext) {
        SSLifecycleBroadcastObserverFactory
                .createBroadcastObserver(appContext)
                .register();
    }

    /**
     * Builds the messaging module with providers from this app. logout later reads
     * MessagesBootstrapper.instance(), so this must run first.
     */
    private void initMessaging(Context appContext) {
        new MessagesBootstrapper.Builder(appContext,
                new MessagesRoomsInfoRepositoryProvider(),
                new PushNotificationHandlerImpl(appContext),
                new AuthServiceProvider(),
                GetGroupDataDelegateProvider.provide(appContext, new AuthenticationStoreAdapterImpl()),
                DirectUserRoomServiceProvider.provide(),
                StoreConfig.INSTANCE.getMessagesRepository()
        ).build();
    }

    /**
     * Adapts logout to a Kotlin Function0 by returning Unit, so it can be passed as the unregister
     * callback.
     */
    private Unit logoutAfterUnregister(String reason) {
        logout(reason);
        return Unit.INSTANCE;
    }

    /**
     * HMS is chosen only for a Huawei device that lacks Play Services. onCreate evaluates this
     * twice.
     */
    private boolean shouldUseHms() {
        return DeviceInfo.isHuaweiDevice() && !DeviceUtils.isPlayServicesAvailable(this);
    }

    private void clearNotificationCache() {
        AuthStoreResetter authStoreResetter = new AuthStoreResetter(getApplicationContext());
        authStoreResetter.reset();
    }

    private void trackLogout(String userLogoutReason) {
        Map<String, Object> logoutTrackingData = new HashMap<>();
        logoutTrackingData.put("Reason", userLogoutReason);
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Logout", logoutTrackingData);
    }

    /**
     * The user id and device id are read before logout clears the stored data, and the callback is
     * handed to the unregister service.
     */
    private void unregisterPushThen(kotlin.jvm.functions.Function0<Unit> onUnregisterPushThen) {
        int userID = AuthenticationStore.getUserId(this);
        String deviceUniqueIdentifier = DeviceUtils.getDeviceId(this);

        UnregisterPushNotificationService pushNotificationService = new UnregisterPushNotificationService(this);

        pushNotificationService.unregister(new UnregisterPushNotificationsParams(userID,deviceUniqueIdentifier), onUnregisterPushThen);
    }

    @Override
    public void onLogout(String userLogoutReason) {
        // A remote-config boolean chooses between unregistering the push token first and logging
        // out at once.
        if (RemoteConfigHelper.getBoolean("is_unregister_push_notifications_token_enabled")) {
            unregisterPushThen(() -> logoutAfterUnregister(userLogoutReason));
        } else {
            logout(userLogoutReason);
        }
    }

    @Override
    public void onError(Throwable error) {
        CrashReporter.logThrowable(error);
    }

    /**
     * Writes a fresh random UUID each call. onCreate calls it, so every process start gets a new
     * id, which getSessionId returns ("" if none has been written).
     */
    public void createSession() {
        SharedPreferences.Editor editor = getSharedPreferences("login_prefs", MODE_PRIVATE).edit();

        editor.putString("session_pref", UUID.randomUUID().toString());
        editor.apply();
    }

    public SocketManager getSessionManager() {
        return sessionManager;
    }

    public Config getMediaDataSourceFactory() {

        // Built on first use: an LRU cache of 50 * 1024 * 1024 = 52,428,800 bytes in the
        // toro_cache folder under the files directory, wrapped in a Toro Config.
        if (mediaDataSourceFactory == null) {
            SimpleCache cache = new SimpleCache(new File(this.getFilesDir().getPath() + "/toro_cache"),
                    new LeastRecentlyUsedCacheEvictor(50 * 1024 * 1024)
            );

            mediaDataSourceFactory = new Config.Builder()
                    .setMediaSourceBuilder(im.ene.toro.exoplayer.MediaSourceBuilder.DEFAULT)
                    .setCache(cache)
                    .build();
        }

        return mediaDataSourceFactory;
    }

    public String getSessionId() {
        return getSharedPreferences("login_prefs", MODE_PRIVATE).getString("session_pref", "");
    }

    public ReportCreatedByUserListener getReportListener() {
        return reportListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        deleteOldDatabase();
        deleteLegacyZoomTables();

        // --Logs--
        LogBootstrapperProvider.getBootstrapper().initialize(false);

        // --Crash--
        CrashReporter.enableCollection();

        // --Analytics--
        initAnalytics();
        SSPreferences preferences = new TrackingPreferences(this);
        // Reset to false on every launch, so the once-per-run map events can be sent again.
        preferences.save("reports_on_main_map_event_sent", Boolean.FALSE);
        preferences.save("reports_on_market_map_event_sent", Boolean.FALSE);

        if (!shouldUseHms()) {
            try {
                // Updates the security provider through Play Services. Failures are logged and
                // startup continues.
                com.google.android.gms.security.ProviderInstaller.installIfNeeded(this);
            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                CrashReporter.logException(e);
                e.printStackTrace();
            }
        }

        if (shouldUseHms()) {
            HmsMessaging.getInstance(this).setAutoInitEnabled(true);
        } else {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        }

        com.google.firebase.FirebaseApp.initializeApp(this);

        new InAppMessageManager().grantConsent();

        // A new session id is created before the AppComponent and socket manager are built.
        createSession();

        Context appContext = getApplicationContext();

        appComponent = new AppComponent(appContext);

        // --Socket--
        sessionManager = new SocketManager(appContext);

        // Written as true on every launch, not only the first.
        getSharedPreferences("PB", Context.MODE_PRIVATE).edit().putBoolean("firstrun", true).apply();
        appComponent.enabled = false;

        // Everything from here on can use getInstance(). The calls above this line run while it
        // still returns null.
        instance = this;

        AppInitializer.initialize(this);

        RepositoryProvider.provideLegacyReportCategoriesLocalDataSource(this).syncFromLocalFileIfNeeded();

        initLifecycle(this);

        AuthenticationStoreFactoryInitializer.invoke();

        AppHomeNavigationFactoryInitializer.invoke();

        CryptKeyStoreInitializer.invoke(this);

        RetrofitProviderInitializer.invoke();

        LocationServiceFactoryInitializer.invoke(this);

        AppConfigProviderInitializer.invoke();

        // Messaging is set up after the auth, navigation, crypto, network, location and config
        // initializers above it.
        initMessaging(this);

        BradeTraNotifier.createChannelFor(this);

        LiveLocationNotificationProvider.initChannel(this);

        // The session manager starts last, after every other initializer.
        SessionManager.start();
    }

    public void sendFirstLocation(Location location) {
        // Proceeds only while nothing has been confirmed yet and a user is logged in.
        if(!firstLocationSent && AuthenticationStore.isLoggedIn()) {
            StatisticsAPI.firstLocation(location, new Callback<DownloadsResponse>() {
                @Override
                public void onResponse(Call<DownloadsResponse> call, Response<DownloadsResponse> response) {
                    // The flag is set only when the HTTP call succeeds and the body reports
                    // success. Otherwise, or on failure, it stays false and a later call sends
                    // again.
                    if (response.isSuccessful()) {
                        if (response.body().getSuccess()) {
                            firstLocationSent = true;
                        }
                    }
                }

                @Override
                public void onFailure(Call<DownloadsResponse> call, Throwable t) {

                }
            });
        }
    }



    /**
     * Holds a single listener, and a new call replaces the previous one.
     */
    public void setReportListener(ReportCreatedByUserListener reportListener) {
        this.reportListener = reportListener;
    }

    /**
     * Drops the listener, so getReportListener returns null afterwards.
     */
    public void clearReportListener() {
        reportListener = null;
    }

}
