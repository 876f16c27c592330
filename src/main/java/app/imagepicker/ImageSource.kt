package app.imagepicker

import pl.aprilapps.easyphotopicker.MediaSource

/**
 * Where a picked picture came from: the picker library's own media source.
 */
typealias ImageSource = MediaSource

typealias ImagePickerSource = MediaSource
