/*
 * Runs location tracking as a service, uploads each received location and tells the API to release
 * tracking when stopped. The base LocationTrackerService passes tracker results to
 * onTrackerResult, which launches an upload on an IO coroutine scope. After a successful upload, a
 * non-sticky notice is shown if the god-mode check returns true. stopTracking runs the release
 * call, the notification cancel and the base stop in order on that scope, so the base stop waits
 * for the release to return. The state passed to onStateChanged is kept in a companion field, so
 * callers can check isTrackerRunning, startTracker and stopTracker without a service instance.
 */
package cl.lorviria.bradetra.infrastructure.services

import android.content.Context
import android.content.Intent
import android.location.Location
import app.crash.CrashReporter
import app.location.LocationMapper
import app.location.LocationTrackerConfigProvider
import app.location2.NotificationBuilder2.NotificationConfig
import app.tracking.GeolocationAction
import app.tracking.TrackerCode
import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTracker
import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTrackerService
import domain.bradetra.BradeTraLocation
import domain.bradetra.SyncLocation
import godmode.GodModeChecker
import godmode.MemoryGodModeCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import bradetra.modules.BradeTraRepositoryModule
import result.Result
import timber.log.Timber

/** Location tracker service for Protect Me to sync users location until it's stopped */
internal class BradeTraTrackerService :
  LocationTrackerService(
    id = TrackerCode.BradeTra, broadcastReceiverId = GeolocationAction.BradeTra) {

  /**
   * Resolved and logged once, on the first read by createConfig.
   */
  private val trackerConfig: LocationTracker.Config by lazy {
    LocationTrackerConfigProvider.getTrackerConfig().also {
      Timber.d("Current BradeTra Config $it")
    }
  }
  private val notifier: BradeTraNotifier by lazy { BradeTraNotifier(applicationContext) }
  private val notificationConfig: NotificationConfig by lazy {
    BradeTraNotifier.buildConfig(applicationContext)
  }
  private val apiClient by lazy { BradeTraRepositoryModule.createSyncSource(applicationContext) }
  private val godModeChecker by lazy {
    GodModeChecker(applicationContext, cache = MemoryGodModeCache())
  }
  /**
   * SupervisorJob keeps one failed upload coroutine from cancelling the scope, so later uploads
   * and the stop sequence can still launch.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  override fun createConfig(): LocationTracker.Config = trackerConfig

  /**
   * Only LocationReceived leads to work. Stopped is treated as missing permissions, and the other
   * results are only logged.
   */
  override fun onTrackerResult(result: LocationTracker.Result) {
    when (result) {
      LocationTracker.Result.Stopped -> Timber.tag(TAG).w("Location permissions not granted")
      is LocationTracker.Result.LocationReceived -> {
        launchSyncBradeTraLocation(result.lastLocation)
      }
      is LocationTracker.Result.Invalid -> {
        Timber.tag(TAG).w("Invalid location result {%s}", result.reason)
      }
      is LocationTracker.Result.InternalError -> {
        Timber.tag(TAG).w("Internal error {%s}", result.message)
      }
    }
  }

  /**
   * Stored in the companion object, so the state outlives this instance and is what
   * isTrackerRunning reads.
   */
  override fun onStateChanged(newState: LocationTrackerService.State) {
    currentState = newState
  }

  /**
   * Steps run in sequence inside one coroutine: the API release finishes first, then the
   * notification is removed, and only then does the base class stop tracking.
   */
  override fun stopTracking() {
    scope.launch {
      stopSyncingBradeTraLocation()
      cancelNotification()
      super.stopTracking()
    }
  }

  override fun getNotificationProvider(): BradeTraNotifier = notifier

  /**
   * Launches the sync of the location sent by the tracker
   *
   * @param location [Location] sent from tracker to sync with API
   */
  private fun launchSyncBradeTraLocation(location: Location) {
    // Each location gets its own coroutine, so uploads can overlap and finish out of order.
    scope.launch {
      val record = LocationMapper.toSample(location)
      // ErrorSending goes to the crash reporter with the location text, Ignored is only logged,
      // and only Sent leads to a notice.
      when (val result = apiClient(record)) {
        is SyncLocation.SyncResult.ErrorSending -> {
          Timber.tag(TAG).e("Error sending location {${result.error}}")
          CrashReporter.recordWithLogs(
            Exception("Error sending location to API", result.error), location.toString())
        }
        is SyncLocation.SyncResult.Ignored -> {
          Timber.tag(TAG).d("Location ignored {${result.rawReason}}")
        }
        SyncLocation.SyncResult.Sent -> {
          Timber.tag(TAG).d("Location sent {$location}")
          notifySentLocation(location)
        }
      }
    }
  }

  /**
   * Shows notification after the tracker sends the location successfully if the user is in godmode.
   *
   * @param location [Location] sent from tracker
   */
  private fun notifySentLocation(location: Location) {
    // A success holding false shows nothing; a failure is logged and shows nothing.
    godModeChecker.readGodModeResult().apply {
      when (this) {
        is Result.Success -> if (value) {
          // Keeps the default title but shows the coordinates, is dismissible and has no tap
          // action. It is posted under the notifier's fixed id like every other notification here.
          val notification = notificationConfig.copy(
            content = "Protect me location sent \u2705 {${location.latitude},${location.longitude}}",
            sticky = false,
            contentIntent = null,
          )
          notifier.buildNotification(notification).let(notifier::showNotification)
        }
        is Result.Failure -> Timber.tag(TAG).w("Something went wrong invoking isGodModeEnabled {$throwable}")
      }
    }
  }

  /**
   * Returns null both when the tracker has no last location and when the lookup fails; a failure
   * is only logged.
   */
  private suspend fun getLastKnownLocation(): BradeTraLocation? {

    val result = locationTracker.getLastLocation()
    if (result is Result.Success) {
      return result.value?.let { LocationMapper.toSample(it) }
    } else if (result is Result.Failure) {
      Timber.tag(TAG).w(result.throwable)
    }
    return null
  }

  private fun cancelNotification() {
    notifier.cancelNotification()
  }

  /** Calls apiClient to stop protect me tracking */
  private suspend fun stopSyncingBradeTraLocation() {
    val location = getLastKnownLocation()
    // release is called even when no location could be read, and then receives null.
    when (val result = apiClient.release(location)) {
      is Result.Success -> {
        Timber.tag(TAG).d("syncBradeTraLocation invoked to stop tracking | result {$result}")
      }
      is Result.Failure -> {
        Timber.tag(TAG).e(result.throwable)
        CrashReporter.recordWithLogs(
          Exception("Error stopping protect me service", result.throwable), location.toString())
      }
    }
  }

  companion object {
    private const val TAG = "BradeTraDebug"

    /**
     * Shared by all instances and starts as UNKNOWN until the first onStateChanged.
     */
    private var currentState: LocationTrackerService.State = LocationTrackerService.State.UNKNOWN

    fun isTrackerRunning(): Boolean {
      Timber.tag(TAG).d("currentState {$currentState}")
      return currentState.isActive()
    }

    fun startTracker(context: Context) {
      context.sendServiceIntent(action = LocationTrackerService.Action.START)
    }

    fun stopTracker(context: Context) {
      context.sendServiceIntent(action = LocationTrackerService.Action.STOP)
    }

    /**
     * Start and stop both go through startService; only the action label differs, so the service's
     * intent handling decides what each request does.
     */
    private fun Context.sendServiceIntent(action: LocationTrackerService.Action) {

      val intent = Intent(applicationContext, BradeTraTrackerService::class.java)
      intent.action = action.label

      startService(intent)
    }
  }
}
