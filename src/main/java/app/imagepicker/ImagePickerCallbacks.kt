package app.imagepicker

/**
 * Error and cancel default to no-ops, so subclasses may ignore them.
 */
abstract class ImagePickerCallbacks : BaseDetailsFragment.Callbacks {

    override fun onImagePickerError(error: Throwable, source: ImagePickerSource) {}

    override fun onCanceled(source: ImagePickerSource)  {}
}
