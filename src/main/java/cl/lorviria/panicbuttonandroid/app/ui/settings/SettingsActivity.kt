/*
 * Hosts the settings screen: on create it inflates the layout, sets an up-enabled toolbar, starts
 * a background fetch of report settings and logs remote config values. Logout first unregisters
 * the push token when a remote flag allows it, then clearComponents tears down session state and
 * opens onboarding in a fresh task. Teardown order matters: the session manager is taken before
 * the socket closes, and navigation comes last so the activity finishes only after clearing.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import analytics.Analytics
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import cleanup.AuthStoreResetter
import kotlinx.coroutines.launch
import cl.lorviria.messages.data.providers.ServiceProvider
import cl.lorviria.messages.presentation.components.MessagesBootstrapper
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.RemoteVariablesPreferences
import cl.lorviria.panicbuttonandroid.app.data.datasources.address.AddressLocalDataSource
import cl.lorviria.panicbuttonandroid.app.data.preferences.ShowcasePreferences
import cl.lorviria.panicbuttonandroid.app.data.preferences.TrackingPreferences
import cl.lorviria.panicbuttonandroid.app.data.repositories.AddressRepositoryImpl
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.UnregisterPushNotificationService
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.UnregisterPushNotificationsParams
import cl.lorviria.panicbuttonandroid.app.ui.BaseActivity
import cl.lorviria.panicbuttonandroid.app.ui.OnboardingActivity
import cl.lorviria.shared.data.database.LorviriaDatabase
import cl.lorviria.shared.infrastructure.providers.notifications.PushNotificationIdGeneratorImpl
import app.crash.CrashReporter
import app.ui.binding.SettingsBinding
import datasource.ReportSettingsDataSourceFactory
import app.datastore.clear.ClearDataStorePreferencesFactory
import app.core.DeviceUtils
import journey.JourneyModule
import repository.profile.LegacyDataCleaner
import result.Result as Outcome
import app.localdata.UserSettingsPreferences
import app.remoteconfig.RemoteConfigHelper
import app.prefs.store.SessionPreferences
import app.pusher.SessionManager
import app.net.socket.SocketManager
import timber.log.Timber
import app.ui.view.setupToolbarWithTitle
import usersettings.usecases.FetchReportSettings

class SettingsActivity : BaseActivity() {

    private lateinit var binding: SettingsBinding
    /**
     * Stays null until onCreate assigns it.
     */
    private var settingsPreferences: UserSettingsPreferences? = null

    /**
     * Lazy, so the data source is built on first use with the activity as context; the mock flag
     * is off.
     */
    private val fetchReportSettings: FetchReportSettings by lazy {
        FetchReportSettings(
            ReportSettingsDataSourceFactory.create(
                context = this,
                debugMockEnabled = false
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbarWithTitle(
            toolbar = binding.toolbar,
            title = getString(R.string.menu_item_settings),
            showHomeAsUp = true
        )
        settingsPreferences = UserSettingsPreferences(this, false)

        // The fetch is non-blocking, so logCurrentSettings runs before it completes.
        syncSettings()
        logCurrentSettings()
    }

    /**
     * The up arrow just finishes the activity; other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Both branches end in clearComponents. When unregistering, clearing runs only from the
     * service's completion callback.
     */
    fun logout(reason: String) {
        if (shouldUnregisterPushNotificationsToken) {
            Timber.d("Unregistering push token")
            unregisterPushNotifications {
                clearComponents(trackEventReason = reason)
            }
        } else {
            Timber.d("Unregister push token skipped. Clearing components")
            clearComponents(trackEventReason = reason)
        }
    }

    @Suppress("DEPRECATION")
    private fun unregisterPushNotifications(then: () -> Unit) {
        // Read before clearComponents resets the authentication store, since clearing runs only
        // after this call completes.
        val userId = AuthenticationStore.getUserId(this)
        val deviceId = DeviceUtils.getDeviceId(this)
        UnregisterPushNotificationService(context = this).unregister(
            params = UnregisterPushNotificationsParams(
                userId = userId,
                deviceId = deviceId
            ),
            onCompleted = then
        )
    }

    private fun clearComponents(trackEventReason: String) {
        trackLogoutEvent(trackEventReason = trackEventReason)

        // The cast requires the application to be MainApplication; the same session manager is
        // used by the logout send and by closeSocket.
        val communicationService = (application as MainApplication).getSessionManager()
        sendLogoutToInformation(communicationService)

        deleteAddress()

        // Clear the lorviria database
        LorviriaDatabase.getInstance(this).clearAllTables()

        signOutOnMessagesModule()

        // Clear the AuthenticationStore
        resetAuthenticationStore()
        RemoteVariablesPreferences.clear(this)

        // closing socket connection
        closeSocket(communicationService)

        // Clears the location flag and stops journey tracking and stored reports before the
        // preferences are wiped.
        MainApplication.appComponent.refreshedLocation = false
        JourneyModule.getInstance().stopService()
        SessionManager.getInstance().clearReports()
        clearPreferences()

        // Runs last, so the activity finishes only after every store is cleared.
        goToOnBoardingActivity()
    }

    private fun logCurrentSettings() {
        // Any exception from the remote config reads is caught and printed, so onCreate carries
        // on.
        try {
            val sslConnectionMode = RemoteConfigHelper.getString("ssl_connection_mode")
            val sslCertificateHash1 = RemoteConfigHelper.getString("ssl_certificate_hash_1")
            val sslCertificateHash2 = RemoteConfigHelper.getString("ssl_certificate_hash_2")
            val lastFetchTime = RemoteConfigHelper.getLastFetchTime()
            val logs = "lastFetch: $lastFetchTime" +
                " | sslConnectionMode: $sslConnectionMode" +
                " | certHash1: $sslCertificateHash1" +
                " | certHash2: $sslCertificateHash2"
            Log.d("SettingsActivity", logs)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun syncSettings() {
        // Tied to lifecycleScope, so the fetch is cancelled if the activity is destroyed. The
        // outcome is only logged and never shown in the UI.
        lifecycleScope.launch {
            when (val fetchAndStoreResult = fetchReportSettings.fetchReportSettings()) {
                is Outcome.Success -> {
                    Timber.d("Settings fetched successfully")
                }
                is Outcome.Failure -> {
                    CrashReporter.logThrowable(fetchAndStoreResult.throwable)
                }
            }
        }
    }

    private fun deleteAddress() {
        val addressRepository = AddressRepositoryImpl(AddressLocalDataSource())
        addressRepository.delete()
    }

    private fun goToOnBoardingActivity() {
        val loginActivityIntent = Intent(this, OnboardingActivity::class.java)
        // NEW_TASK with CLEAR_TASK drops the existing back stack, so back navigation cannot return
        // to screens from the ended session.
        loginActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(loginActivityIntent)
        finish()
    }

    private fun resetAuthenticationStore() {
        AuthStoreResetter(applicationContext).reset()
    }

    private fun closeSocket(socketManager: SocketManager) {
        socketManager.disconnect()
    }

    private fun sendLogoutToInformation(socketManager: SocketManager) {
        socketManager.getClient()
    }

    /**
     * The plain clears run unguarded. Only the data store clear is wrapped, so its failure is
     * reported without stopping logout.
     */
    private fun clearPreferences() {
        LegacyDataCleaner(this).clear()
        PushNotificationIdGeneratorImpl(this).resetAll()
        ShowcasePreferences(this).clear()
        TrackingPreferences(this).clear()
        SessionPreferences(this).clear()
        runCatching {
            ClearDataStorePreferencesFactory.create(this).invoke()
        }.onFailure {
            CrashReporter.logThrowable(it)
        }
    }

    /**
     * Read on every access, so the remote config value current at logout time decides the branch.
     */
    private val shouldUnregisterPushNotificationsToken: Boolean
        get() {
            return RemoteConfigHelper.getBoolean("is_unregister_push_notifications_token_enabled")
        }

    private fun trackLogoutEvent(trackEventReason: String) {
        // Any failure is swallowed without logging, so tracking cannot block logout.
        runCatching {
            val params = mapOf("Reason" to trackEventReason)
            Analytics.trackEventWithMap(AnalyticsProvider.AMPLITUDE, "Logout", params)
        }
    }

    private fun signOutOnMessagesModule() {
        // Signs out through the delegate held by the messages bootstrapper singleton.
        ServiceProvider.provideAuthenticationService(
            MessagesBootstrapper.instance().authServiceDelegate
        ).signOut()
    }
}
