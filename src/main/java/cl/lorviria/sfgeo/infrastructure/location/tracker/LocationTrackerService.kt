/*
 * A base foreground Service that runs a LocationTracker on START and STOP intent actions and
 * reports its lifecycle state. Subclasses supply the tracker config, the notification, result
 * handling and a state hook. START posts the notification, starts tracking, then reports STARTED.
 * STOP, or a Stopped or InternalError result, leaves the foreground, stops the service and reports
 * STOPPED. onDestroy stops the tracker and reports DESTROYED. Each state first goes to
 * onStateChanged and is then broadcast locally through a StateReceiver intent for
 * broadcastReceiverId.
 */
package cl.lorviria.sfgeo.infrastructure.location.tracker

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.location2.LocationTrackerFactory
import app.location2.NotificationBuilder2
import app.tracking.GeolocationAction
import app.tracking.TrackerCode

abstract class LocationTrackerService(
    private val id: TrackerCode,
    private val broadcastReceiverId: GeolocationAction
) : Service() {

    private val binder = LocalBinder()
    /**
     * Created lazily on first access, after the service has a context. Because onDestroy also
     * reads it, destroying a service that never started tracking creates a tracker just to stop
     * it.
     */
    protected val locationTracker: LocationTracker by lazy {
        val locationTrackerFactory = LocationTrackerFactory(applicationContext)
        locationTrackerFactory.createLocationTracker()
    }

    enum class Action(val label: String) {
        START("ACTION_START"),
        STOP("ACTION_STOP");

        companion object {
            /**
             * A null or unrecognized action maps to null, which onStartCommand treats as nothing
             * to do.
             */
            fun fromAction(label: String?): Action? {
                return when (label) {
                    START.label -> START
                    STOP.label -> STOP
                    else -> null
                }
            }
        }
    }

    private fun parseAction(intent: Intent): Action? {
        return Action.fromAction(intent.action)
    }

    abstract fun createConfig(): LocationTracker.Config
    abstract fun onTrackerResult(result: LocationTracker.Result)

    enum class State {
        UNKNOWN,
        STARTED,
        STOPPED,
        DESTROYED;

        // Only STARTED counts as active. UNKNOWN, STOPPED and DESTROYED all return false.
        fun isActive(): Boolean {
            return when (this) {
                STARTED -> true
                else -> false
            }
        }
    }

    abstract fun getNotificationProvider(): NotificationBuilder2

    abstract fun onStateChanged(state: State)

    private fun notifyState(state: State) {
        onStateChanged(state)

        // The intent is built by StateReceiver.createIntent, so its action and extra key match
        // what StateReceiver.onReceive reads.
        val intent = cl.lorviria.sfgeo.infrastructure.location.tracker.StateReceiver.Companion.createIntent(
            id = broadcastReceiverId,
            serviceState = state,
        )
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    open fun startTracking() {
        locationTracker.start(
            config = createConfig()
        ) {
            // stopTracking runs before onTrackerResult, so the subclass receives a Stopped or
            // InternalError result after STOPPED has already been reported.
            when (it) {
                is LocationTracker.Result.Stopped,
                is LocationTracker.Result.InternalError -> stopTracking()
                else -> Unit
            }
            onTrackerResult(it)
        }
    }

    open fun startAsForeground(intent: Intent?) {
        val notification = getNotificationProvider().createNotification()
        // The notification is posted before tracking starts, so the service is already in the
        // foreground when updates begin.
        startForeground(
            id.code,
            notification,
        )
        startTracking()
        notifyState(State.STARTED)
    }

    open fun stopTracking() {
        // From API 24 the flag form is used. Older versions use the boolean form, and both remove
        // the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(true)
        }
        // stopTracking does not call locationTracker.stop() itself. The tracker is stopped in
        // onDestroy, which the system calls after stopSelf once no client is bound.
        stopSelf()
        notifyState(State.STOPPED)
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    /**
     * The binder has no members, so binding gives a client a connection but no methods to call.
     */
    inner class LocalBinder : Binder()

    override fun onDestroy() {
        super.onDestroy()
        locationTracker.stop()
        notifyState(State.DESTROYED)
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        // A null intent, as on a sticky restart, or an unrecognized action returns START_STICKY
        // without starting or stopping anything.
        when (intent?.let { parseAction(it) } ?: return START_STICKY) {
            Action.START -> {
                startAsForeground(intent)
            }
            Action.STOP -> {
                stopTracking()
            }
        }
        return START_STICKY
    }

    companion object
}
