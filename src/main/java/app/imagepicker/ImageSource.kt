package app.imagepicker

import pl.aprilapps.easyphotopicker.MediaSource

/**
 * Where a picked picture came from: EasyImage's MediaSource under the picker's name.
 */
typealias ImageSource = MediaSource
