/*
 * Gives picker callbacks empty error and cancel handlers, so subclasses can skip overriding them.
 */
package app.imagepicker

import pl.aprilapps.easyphotopicker.DefaultCallback

abstract class ImagePickerCallbacks : DefaultCallback() {

    override fun onImagePickerError(error: Throwable, source: ImageSource) {}

    override fun onCanceled(source: ImageSource)  {}
}
