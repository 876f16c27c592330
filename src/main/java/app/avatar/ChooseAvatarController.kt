/*
 * Lets a fragment pick one avatar image from the camera or gallery and reports it through a
 * callback. showChooser opens an options dialog whose items call openCamera or openGallery. Each
 * of these checks its permission and, if the permission is missing, launches a request whose grant
 * handler retries the same open. The picker result arrives only when the host forwards
 * onActivityResult here, which passes the first picked file, or an error, to onAvatarChosen. The
 * permission launchers are registered while the controller is constructed, so it must be built
 * before the fragment is started.
 */
package app.avatar

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.imagepicker.ImagePicker
import app.imagepicker.ImagePickerCallbacks
import app.imagepicker.ImageSource
import app.imagepicker.PickerSources
import app.ui.util.MapUtils
import app.ui.util.PermissionHelper
import cl.lorviria.safeui.bottomsheet.SFOptionsMenuItem
import pl.aprilapps.easyphotopicker.MediaFile
import result.Result
import timber.log.Timber
import ui.optionmenu.OptionsMenuDialog

class ChooseAvatarController @JvmOverloads constructor(
    private val fragment: Fragment,
    private val context: Context = fragment.requireContext(),
    private val config: ChooseAvatarConfig,
    private val onAvatarChosen: (Result<AvatarFile?>) -> Unit
) {

    /**
     * Built on first use and then reused, so the picker that opened the camera or gallery also
     * handles its result. It allows one image and no cropping.
     */
    private val imagePicker: ImagePicker by lazy {
        ImagePicker.Builder(context)
            .setMultiple(false)
            .setCropping(false)
            .setSources(PickerSources.CAMERA_AND_GALLERY)
            .build()
    }

    /**
     * Checked on every read rather than cached, so a grant made in between is seen at once.
     */
    private val hasCameraPermission: Boolean
        get() = PermissionHelper.hasCameraPermission(context)
    
    private val hasStoragePermission: Boolean
        get() = PermissionHelper.hasStoragePermissions(context)

    @Suppress("DEPRECATION")
    private fun openCamera() {
        if (hasCameraPermission) {
            imagePicker.openCamera(fragment)
        } else {
            requestCameraPermission()
        }
    }

    @Suppress("DEPRECATION")
    private fun openGallery() {
        if (hasStoragePermission) {
            imagePicker.openGallery(fragment)
        } else {
            requestStoragePermission()
        }
    }
    
    private val storagePermissionLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        onStoragePermissionResult(results)
    }

    private val cameraPermissionLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onCameraPermissionResult(isGranted)
    }

    private fun requestCameraPermission() {
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    @Suppress("DEPRECATION")
    private fun requestStoragePermission() {
        storagePermissionLauncher.launch(PermissionHelper.storagePermissions())
    }

    /**
     * A denial is only logged. onAvatarChosen is not called, so the caller gets no result.
     */
    private fun onCameraPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            openCamera()
        } else {
            Timber.d("Camera permission not granted")
        }
    }

    /**
     * The gallery is reopened only when MapUtils.allTrue accepts the results map. Otherwise the
     * denial is just logged.
     */
    private fun onStoragePermissionResult(results: Map<String, @JvmSuppressWildcards Boolean>) {
        if (with(MapUtils) { results.allTrue() }) {
            openGallery()
        } else {
            Timber.d("Storage permissions not granted")
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val activity = fragment.requireActivity()
        imagePicker.handleActivityResult(requestCode, resultCode, data, activity, object :
            ImagePickerCallbacks() {

            override fun onImagePickerError(error: Throwable, source: ImageSource) {
                onAvatarChosen(Result.Failure(error))
            }

            // Only the first file is used, and an empty array yields Success(null).
            override fun onMediaFilesPicked(imageFiles: Array<out MediaFile>, source: ImageSource) {
                onAvatarChosen(Result.Success(imageFiles.firstOrNull()?.toAvatarFile(source)))
            }
        }
        )
    }

    fun showChooser() {
        val items = listOf(
            SFOptionsMenuItem(context.getString(config.cameraTitleResId), config.cameraIconResId, config.textColorResId, ::openCamera),
            SFOptionsMenuItem(context.getString(config.galleryTitleResId), config.galleryIconResId, config.textColorResId, ::openGallery)
        )
        OptionsMenuDialog.Builder(context)
            .setItems(items)
            .setListener(OptionSelectedHandler)
            .show()
    }

    /**
     * Stateless, so one shared object serves every dialog. It just runs the tapped item's action.
     */
    private object OptionSelectedHandler : kotlin.Function1<SFOptionsMenuItem, Unit> {
        override fun invoke(selectedOption: SFOptionsMenuItem) {
            selectedOption.performAction()
        }
    }
}
