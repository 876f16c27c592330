/*
 * Base activity that gives subclasses location permission handling and location updates, a
 * force-update check driven by remote config, keyboard helpers and two error dialogs. onCreate
 * either builds the location service, when both location permissions are held, or requests them; a
 * later grant with request code RC_LOCATION builds it through onPermissionsGranted. Location
 * updates and the remote config receiver follow the resume/pause cycle, so they run only while the
 * activity is in the foreground. When remote config arrives, the receiver callback runs the
 * force-update check, which may replace the whole task with ForceUpdateActivity.
 */
package cl.lorviria.panicbuttonandroid.app.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.dialog2.AlertDialogHelper
import app.remoteconfig.RemoteConfigReceiver
import app.tracking.ForceUpdateCheck
import app.ui.view.KeyboardUtils
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton
import cl.lorviria.panicbuttonandroid.app.domain.services.LocationService
import cl.lorviria.panicbuttonandroid.app.infrastructure.location.LocationServiceProvider
import cl.lorviria.panicbuttonandroid.app.presentation.forceupdate.ForceUpdateActivity
import pub.devrel.easypermissions.EasyPermissions
import result.Result
import result.toResult
import timber.log.Timber

abstract class BaseActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

  private val perms = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
  /**
   * Stays null until location permission is known to be granted, so every use goes through a safe
   * call.
   */
  private var locationService: LocationService? = null
  private var remoteConfigBroadcastManager: RemoteConfigReceiver? = null

  private fun launchForceUpdateActivityIfRequired() {
    // Any exception from the version check or from starting the activity is swallowed, and the
    // current screen stays in place.
    runCatching {
      val isUpdateRequired = ForceUpdateCheck(minVersion = CURRENT_VERSION_CODE).isUpdateRequired()
      if (isUpdateRequired) {
        Intent(this, ForceUpdateActivity::class.java).apply {
          // CLEAR_TASK together with NEW_TASK discards every activity in the current task, so the
          // user cannot go back from the force-update screen into the app.
          flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
          startActivity(this)
        }
      }
    }
  }

  private fun setupRemoteConfigBroadcast() {
    // The receiver is only constructed here; it gets broadcasts only between register in onResume
    // and unregister in onPause.
    remoteConfigBroadcastManager = RemoteConfigReceiver(context = this) {
      Timber.d("Remote config fetched")
      launchForceUpdateActivityIfRequired()
    }
  }

  private fun startLocationUpdates() {
    locationService?.requestLocationUpdates()
  }

  private fun stopLocationUpdates() {
    locationService?.stopLocationUpdates()
  }

  fun closeKeyboard(input : EditText)
  {
    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(input.windowToken, 0)
  }

  fun hasLocationPermissions(): Boolean = EasyPermissions.hasPermissions(this, perms[0], perms[1])

  fun openKeyboardAsResult(input : EditText): Result<Unit> = runCatching {
    with(KeyboardUtils) { input.requestFocusAndShowKeyboard() }
  }.toResult()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    RetrofitSingleton.getRetrofit()
    if (hasLocationPermissions()) {
      // Without permission the service stays null, and start and stop of location updates do
      // nothing until onPermissionsGranted creates it.
      locationService = LocationServiceProvider.provide(this)
    } else {
      requestLocationPermissions()
    }

    setupRemoteConfigBroadcast()
  }

  override fun onPause() {
    stopLocationUpdates()
    super.onPause()
    remoteConfigBroadcastManager?.unregister()
  }

  override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
  }

  override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    when (requestCode) {
      RC_LOCATION -> {
        // Updates for the new service start at the next onResume, because startLocationUpdates is
        // not called here.
        locationService = LocationServiceProvider.provide(this)
      }
      else -> {
      }
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // This forwards the result so EasyPermissions can call onPermissionsGranted or
    // onPermissionsDenied on this activity.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
  }

  override fun onResume() {
    super.onResume()
    startLocationUpdates()
    remoteConfigBroadcastManager?.register()
  }

  fun requestLocationPermissions() {
    EasyPermissions.requestPermissions(
      this,
      getString(R.string.rationale_location),
      RC_LOCATION,
      perms[0],
      perms[1]
    )
  }

  protected fun showGenericErrorDialog() {
    AlertDialogHelper.createResourceDialog(
      context = this@BaseActivity,
      titleResId = R.string.oops,
      messageResId = R.string.an_error_occurred_try_again,
      canCancel = true,
      positiveAction = R.string.ok to { }
    )
  }

  protected fun showSuspendedAccountDialog() {
    try {
      val dialog = AlertDialog.Builder(this)
        .setTitle(R.string.error_authorization_report_alert_title)
        .setMessage(R.string.error_authorization_report_alert_description)
        .setPositiveButton(R.string.ok) { dialogInterface, _ ->
          dialogInterface.dismiss()
        }
        .setCancelable(false)
        .create()
      // The dialog is shown only when it has a window, and since it is not cancelable, the OK
      // button is the only way to close it.
      dialog.window?.let { dialogWindow ->
        dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION)
        dialog.show()
      }
    } catch (ex: Exception) {
    }
  }

  companion object {
    private const val RC_LOCATION = 2
    private const val CURRENT_VERSION_CODE = 986
  }
}
