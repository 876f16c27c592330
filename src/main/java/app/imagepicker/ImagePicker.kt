package app.imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import pl.aprilapps.easyphotopicker.ChooserType
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

/**
 * Picks pictures from the camera or the gallery through EasyImage. The result comes back in the
 * host's onActivityResult, which must hand it to [handleActivityResult].
 */
class ImagePicker private constructor(private val easyImage: EasyImage) {

    fun openCamera(fragment: Fragment) {
        easyImage.openCameraForImage(fragment.requireActivity())
    }

    fun openGallery(fragment: Fragment) {
        easyImage.openGallery(fragment.requireActivity())
    }

    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        activity: Activity,
        callbacks: ImagePickerCallbacks
    ) {
        easyImage.handleActivityResult(requestCode, resultCode, data, activity, object : DefaultCallback() {
            override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                callbacks.onMediaFilesPicked(imageFiles, source)
            }

            override fun onImagePickerError(error: Throwable, source: MediaSource) {
                callbacks.onImagePickerError(error, source)
            }

            override fun onCanceled(source: MediaSource) {
                callbacks.onCanceled(source)
            }
        })
    }

    class Builder(private val context: Context) {
        private var multiple = false
        private var sources = PickerSources.CAMERA_AND_GALLERY

        fun setMultiple(multiple: Boolean) = apply { this.multiple = multiple }

        /**
         * EasyImage hands pictures back as taken; it has no cropping step to turn on.
         */
        fun setCropping(cropping: Boolean) = apply { }

        fun setSources(sources: PickerSources) = apply { this.sources = sources }

        fun build(): ImagePicker = ImagePicker(
            EasyImage.Builder(context)
                .allowMultiple(multiple)
                .setChooserType(
                    when (sources) {
                        PickerSources.CAMERA_AND_GALLERY -> ChooserType.CAMERA_AND_GALLERY
                        PickerSources.CAMERA_AND_DOCUMENTS -> ChooserType.CAMERA_AND_DOCUMENTS
                    }
                )
                .build()
        )
    }
}
