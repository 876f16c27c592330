/*
 * Wraps one EasyImage instance and passes camera, gallery and activity-result calls straight to
 * it. A caller builds an ImagePicker with Builder, which by default allows single selection and a
 * camera-plus-documents chooser. The caller then opens the camera or gallery from a fragment. That
 * fragment's activity result must then go through handleActivityResult so the picked files reach
 * the callbacks.
 */
package app.imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import pl.aprilapps.easyphotopicker.ChooserType
import pl.aprilapps.easyphotopicker.EasyImage

/**
 * The app's picture picker (camera or gallery), built on EasyImage.
 */
class ImagePicker private constructor(private val easyImage: EasyImage) {

    fun openCamera(fragment: Fragment) {
        easyImage.openCameraForImage(fragment)
    }

    fun openGallery(fragment: Fragment) {
        easyImage.openGallery(fragment)
    }

    /**
     * Hands the result of the screen opened by openCamera or openGallery to EasyImage, which
     * reports files, errors or cancellation to callbacks.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity, callbacks: ImagePickerCallbacks) {
        easyImage.handleActivityResult(requestCode, resultCode, data, activity, callbacks)
    }

    class Builder(private val context: Context) {
        private var multiple = false
        private var sources = PickerSources.CAMERA_AND_DOCUMENTS

        fun setMultiple(multiple: Boolean): Builder = apply { this.multiple = multiple }

        /**
         * EasyImage hands back the picture as taken or picked; there is no cropping step.
         */
        fun setCropping(cropping: Boolean): Builder = this

        fun setSources(sources: PickerSources): Builder = apply { this.sources = sources }

        /**
         * The when has no else branch, so every PickerSources value needs its own ChooserType
         * mapping here before this compiles.
         */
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
