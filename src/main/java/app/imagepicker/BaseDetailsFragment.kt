package app.imagepicker

import pl.aprilapps.easyphotopicker.MediaFile

/**
 * Holds the picker's result callbacks.
 */
interface BaseDetailsFragment {

    /**
     * What the picker reports once the camera or gallery screen returns.
     */
    interface Callbacks {
        fun onMediaFilesPicked(imageFiles: Array<out MediaFile>, source: ImagePickerSource)

        fun onImagePickerError(error: Throwable, source: ImagePickerSource)

        fun onCanceled(source: ImagePickerSource)
    }
}
