/*
 * Extends Throwable directly, so catch blocks for Exception do not catch it.
 */
package app.imagepicker

class ImagePickerException(message: String, cause: Throwable?) : Throwable(message, cause) {
    constructor(message: String) : this(message, null)
}
