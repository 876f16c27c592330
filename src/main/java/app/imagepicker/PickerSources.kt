/*
 * Names two source combinations: camera with gallery, or camera with documents.
 */
package app.imagepicker

enum class PickerSources {
    CAMERA_AND_GALLERY,
    CAMERA_AND_DOCUMENTS
}
