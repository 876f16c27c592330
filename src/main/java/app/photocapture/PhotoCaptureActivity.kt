/*
 * Base activity for taking a photo. On first creation it finishes if the device has no camera;
 * otherwise it asks for the camera permission through EasyPermissions and, once granted, calls the
 * subclass's startCapture. Subclasses get createImageFile to reserve a picture file,
 * setPhotoResult or cancelPhotoCapture to report back, and notifyGallery to have the media scanner
 * index the file. The file's path is the shared state, kept across recreation in the
 * saved-instance bundle.
 */
package app.photocapture

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import camera.R
import imagefile.ImageFileName
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.io.IOException

abstract class PhotoCaptureActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

  companion object {
    const val EXTRA_NEW_PHOTO_PATH = "new_photo_path"

    /**
     * Custom result code, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so a caller can
     * tell a failed capture from a plain cancel.
     */
    const val RESULT_FAILED = 12

    private const val CAMERA_PERMISSION_REQUEST_CODE = 100

    private const val STATE_PHOTO_PATH = "current_photo_path"
  }

  /**
   * Assigned by a successful createImageFile and restored from saved state; notifyGallery and setPhotoResult throw if
   * called before that.
   */
  private lateinit var currentPhotoPath: String

  private fun checkCameraFeature() {
    if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
      requestCameraPermission()
    } else {
      finish()
    }
  }

  private fun requestCameraPermission() {
    EasyPermissions.requestPermissions(
      this,
      getString(R.string.camera_permission_rationale),
      CAMERA_PERMISSION_REQUEST_CODE,
      Manifest.permission.CAMERA,
    )
  }

  /** LIFECYCLE */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Only a fresh start runs the camera and permission checks. On recreation the flow is not
    // restarted, and only the saved path, if any, is restored.
    if (savedInstanceState == null) {
      checkCameraFeature()
    } else {
      savedInstanceState.getString(STATE_PHOTO_PATH)?.let { currentPhotoPath = it }
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Reading an unassigned lateinit throws, so the path is saved only after createImageFile has
    // set it.
    if (::currentPhotoPath.isInitialized) {
      outState.putString(STATE_PHOTO_PATH, currentPhotoPath)
    }
  }

  /** PERMISSION CALLBACKS */
  override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    finish()
  }

  override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    when (requestCode) {
      CAMERA_PERMISSION_REQUEST_CODE -> startCapture()
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray,
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Forwarding the raw result lets EasyPermissions call onPermissionsGranted or
    // onPermissionsDenied.
    EasyPermissions.onRequestPermissionsResult(
      requestCode,
      permissions,
      grantResults,
      this
    )
  }

  /** GALLERY */
  protected fun notifyGallery() {
    val galleryIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    val f = File(currentPhotoPath)
    galleryIntent.data = f.toUri()
    this.sendBroadcast(galleryIntent)
  }

  /** RESULTS */
  protected fun cancelPhotoCapture() {
    setResult(RESULT_FAILED)
  }

  protected fun setPhotoResult() {
    val result = Intent().apply {
      putExtra(EXTRA_NEW_PHOTO_PATH, currentPhotoPath)
    }
    setResult(Activity.RESULT_OK, result)
  }

  abstract fun startCapture()

  /** FILE */
  fun createImageFile(): File? {
    return try {
      val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
      val imageFileName = ImageFileName()
      File.createTempFile(imageFileName.prefix, imageFileName.suffix, storageDir).apply {
        currentPhotoPath = absolutePath
      }
    } catch (ex: IOException) {
      // On IOException the path keeps its earlier value, or stays unassigned if none was set.
      null
    }
  }
}
