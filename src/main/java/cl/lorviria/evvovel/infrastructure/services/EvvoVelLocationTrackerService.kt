/*
 * Runs a foreground location-tracking service bound to one group code. The start intent carries
 * the code, and each received location is sent through the sync use case on an IO coroutine scope.
 * A successful send may refresh a notification when the god-mode check passes. The group code and
 * service state are mirrored into a companion-level sharedState, which other code reads through
 * state and isRunning. Stopping releases the group with the last known location, unsubscribes,
 * cancels the notification and then calls the base stop.
 */
package cl.lorviria.evvovel.infrastructure.services

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.location.Location

import cl.lorviria.evvovel.domain.exceptions.EvvoVelException
import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTracker
import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTrackerService

import app.crash.CrashReporter

import app.location3.toGeoPoint

import godmode.GodModeChecker
import godmode.MemoryGodModeCache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import app.evvovel.model.EvvoVelGroupCode
import app.evvovel.model.EvvoVelLocation
import app.evvovel.model.EvvoVelLocationTrackerState
import app.evvovel.model.toServiceState

import evvovel.modules.EvvoVelRepositoryModule
import evvovel.modules.EvvoVelSyncModule

import result.Result

import timber.log.Timber

import app.tracking.GeolocationAction
import app.tracking.TrackerCode

import evvovel.usecases.StopEvvoVelLocationTrackingOnDisableEvent
import evvovel.usecases.SyncEvvoVelLocation

class EvvoVelLocationTrackerService :
    LocationTrackerService(
        id = TrackerCode.EvvoVel,
        broadcastReceiverId = GeolocationAction.EvvoVel
    ) {

    /**
     * Every assignment, null included, also copies the value into the companion's sharedState, so
     * readers of state see the current code.
     */
    private var groupCode: EvvoVelGroupCode? = null
        set(value) {
            field = value
            sharedState = sharedState.copy(groupCode = value)
        }

    /**
     * Built by the sync module. startAsForeground calls startSubscription on it and stopTracking
     * calls unsubscribe.
     */
    private val settings: StopEvvoVelLocationTrackingOnDisableEvent by lazy {
        EvvoVelSyncModule.createSyncWorker(applicationContext)
    }

    /**
     * TrackingConfigProvider is a Function0, so it serves directly as the lazy initializer and the
     * config is built once, on the first createConfig call.
     */
    private val trackingConfig by lazy(
        initializer = TrackingConfigProvider
    )

    override fun getNotificationProvider(): LiveLocationNotificationProvider {
        return notificationHelper
    }

    override fun createConfig(): LocationTracker.Config =
        trackingConfig

    private val notificationHelper by lazy {
        LiveLocationNotificationProvider(applicationContext)
    }

    private val notificationBuilder by lazy {
        LiveLocationNotificationProvider.buildNotificationConfig(applicationContext)
    }

    /**
     * Wraps the session repository in SyncEvvoVelLocation. Invoking it sends one point, and
     * release ends the group's session.
     */
    private val syncClient by lazy {
        EvvoVelRepositoryModule.createSessionRepository(applicationContext)
            .let(::SyncEvvoVelLocation)
    }

    private val godModeChecker: GodModeChecker by lazy {
        GodModeChecker(
            applicationContext,
            cache = MemoryGodModeCache()
        )
    }

    /**
     * SupervisorJob keeps one failed send from cancelling the scope and every later launch.
     * Dispatchers.IO runs the network and location calls off the main thread.
     */
    private val coroutineScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onTrackerResult(result: LocationTracker.Result) {
        when (result) {
            LocationTracker.Result.Stopped -> {
                Timber.tag("EvvoVelDebug").w("Location permissions not granted")
            }

            is LocationTracker.Result.LocationReceived -> {
                Timber.tag("EvvoVelDebug")
                    .w("Location Received {${result.lastLocation}}")
                // A location that arrives while groupCode is null, either before start or after a
                // blank extra, is only logged and never sent.
                groupCode?.let {
                    sendLocation(it.code, result.lastLocation)
                }
            }

            is LocationTracker.Result.Invalid -> {
                Timber.tag("EvvoVelDebug")
                    .w("Invalid location result {%s}", result.reason)
            }

            is LocationTracker.Result.InternalError -> {
                Timber.tag("EvvoVelDebug")
                    .w("Internal error {%s}", result.message)
            }
        }
    }

    override fun onStateChanged(newState: LocationTrackerService.State) {
        sharedState = sharedState.copy(
            serviceState = newState.toServiceState()
        )
    }

    private fun sendLocation(
        groupCode: String,
        location: Location
    ) {
        // Each location launches its own coroutine, so this returns at once and several sends can
        // overlap and finish out of order.
        coroutineScope.launch {
            syncClient(groupCode, location.toGeoPoint())
                .also {
                    when (it) {
                        is SyncEvvoVelLocation.SyncResult.ErrorSending -> {
                            Timber.tag("EvvoVelDebug")
                                .e("Error sending location {${it.error}}")
                            // The location and group code are attached as log lines so the failed
                            // point can be identified.
                            CrashReporter.recordWithLogs(
                                EvvoVelException(
                                    "Error sending location to API",
                                    it.error
                                ),
                                "Location {${location.toString()}}",
                                "GroupCode {${groupCode}}",
                            )
                        }

                        is SyncEvvoVelLocation.SyncResult.Ignored -> {
                            Timber.tag("EvvoVelDebug")
                                .d("Location ignored {${it.rawReason}}")
                        }

                        SyncEvvoVelLocation.SyncResult.Success -> {
                            Timber.tag("EvvoVelDebug")
                                .d("Location sent {${location.toString()}}")
                            // Only a successful send touches the notification. Errors and ignored
                            // points leave it as it was.
                            updateNotification(location)
                        }
                    }

                }
        }
    }

    /**
     * A failed god-mode read is only logged, and a false result does nothing. A true result copies
     * the base notification config with the coordinates as content, non-sticky and with no content
     * intent, and then shows it.
     */
    private fun updateNotification(location: Location) {
        val godModeResult = godModeChecker.readGodModeResult()

        when (godModeResult) {
            is Result.Failure -> {
                Timber.tag("EvvoVelDebug")
                    .w("Something went wrong invoking isGodModeEnabled {${godModeResult.throwable}}")
            }

            is Result.Success -> {
                if (godModeResult.value) {
                    val notification: Notification = getNotificationProvider().buildNotification(
                        notificationBuilder.copy(
                            content = "Live location sent ✅ {" + location.latitude + "," + location.longitude + "}",
                            sticky = false,
                            contentIntent = null
                        )
                    )
                    getNotificationProvider().showNotification(notification)
                }
            }
        }
    }

    override fun startAsForeground(intent: Intent?) {
        // A missing or blank extra becomes null rather than an empty EvvoVelGroupCode.
        val groupCode = intent?.extras?.getString(EVVOVEL_GROUP_CODE_EXTRA_KEY)
            ?.takeIf { it.isNotBlank() }
            ?.let(::EvvoVelGroupCode)

        // TODO find the proper way to share
        this@EvvoVelLocationTrackerService.groupCode = groupCode

        // groupCode is assigned before the base class starts tracking, so any location result
        // delivered after this call already finds the code.
        super.startAsForeground(intent)

        groupCode?.also {

            // The subscription receives STARTED as its current state and runs its work in this
            // service's coroutineScope.
            settings.startSubscription(
                currentTrackerState = LocationTrackerService.State.STARTED,
                groupCode = it,
                workScope = coroutineScope
            )

        } ?: run {
            // super has already started the service at this point, so tracking runs without a
            // code: no location is sent and only this exception is logged.
            CrashReporter.logException(
                EvvoVelException(
                    message = "groupCode must not be null after starting the service"
                )
            )
        }
    }

    override fun stopTracking() {
        // Stopping runs as one ordered coroutine on the IO dispatcher: server release,
        // unsubscribe, cancel the notification, then the base stop. The call returns before any of
        // these steps finish.
        coroutineScope.launch {

            // With a null groupCode the release and unsubscribe steps are skipped, but the
            // notification is still cancelled and the base stop still runs.
            groupCode?.also {
                stopSyncing(it)
                settings.unsubscribe(it)
            }

            stopTracker()

            super.stopTracking()
        }
    }

    private suspend fun stopSyncing(groupCode: EvvoVelGroupCode) {
        // May be null. release is still called, with no location.
        val lastLocation = getLastKnownLocation()
        val result = syncClient.release(groupCode.code, lastLocation)

        // Neither branch throws, so a failed release still lets unsubscribe and the base stop run.
        when (result) {
            is Result.Failure -> {
                Timber.tag("EvvoVelDebug").e(result.throwable)
                CrashReporter.recordWithLogs(
                    EvvoVelException(
                        message = "Error stopping SAFE Track service",
                        cause = result.throwable,
                    ),
                    lastLocation.toString()
                )
            }

            is Result.Success -> {
                Timber.tag("EvvoVelDebug")
                    .d("syncEvvoVelLocation invoked to stop tracking | result {${result}}")
            }
        }
    }

    private fun stopTracker() {
        notificationHelper.cancelNotification()
    }

    private suspend fun getLastKnownLocation(): EvvoVelLocation? {
        // Both a failed lookup, which is logged, and a successful lookup with no location yield
        // null.
        return when (val result = locationTracker.getLastLocation()) {
            is Result.Failure -> {
                Timber.tag("EvvoVelDebug").w(result.throwable)
                null
            }

            is Result.Success -> {
                result.value?.toGeoPoint()
            }
        }
    }

    companion object {
        /**
         * startAsForeground reads the extra under this key, and sendServiceIntent writes it.
         */
        private const val EVVOVEL_GROUP_CODE_EXTRA_KEY: String = "groupCode"

        /**
         * Companion-level, so every caller sees the state of whichever instance last wrote it. It
         * starts as UNKNOWN with no code.
         */
        val state: EvvoVelLocationTrackerState
            get() = sharedState

        val isRunning: Boolean
            get() {
                return state.serviceState.isStarted
            }

        /**
         * Start and stop both attach the code, but stopTracking uses the groupCode field set at
         * start, not this extra.
         */
        private fun sendServiceIntent(
            context: Context,
            groupCode: EvvoVelGroupCode,
            action: LocationTrackerService.Action
        ) {
            val intent = Intent(
                context.applicationContext,
                EvvoVelLocationTrackerService::class.java
            ).apply {
                this.action = action.label
                this.putExtra(EVVOVEL_GROUP_CODE_EXTRA_KEY, groupCode.code)
            }

            context.startService(intent)
        }

        fun start(context: Context, groupCode: EvvoVelGroupCode) {
            sendServiceIntent(
                context = context,
                groupCode = groupCode,
                action = LocationTrackerService.Action.START
            )
        }

        fun stop(context: Context, groupCode: EvvoVelGroupCode) {
            sendServiceIntent(
                context = context,
                groupCode = groupCode,
                action = LocationTrackerService.Action.STOP
            )
        }

        /**
         * Written only through the groupCode setter and onStateChanged, and read through state.
         */
        private var sharedState: EvvoVelLocationTrackerState =
            EvvoVelLocationTrackerState(
                trackerServiceState = LocationTrackerService.State.UNKNOWN,
                groupCodeRaw = null
            )

    }
}
