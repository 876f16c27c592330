package cl.lorviria.panicbuttonandroid.app.models

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.RemoteVariablesPreferences
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject
import cl.lorviria.shared.data.models.common.Media

/**
 * Where a comment's media is read from: a media still on this device keeps its local path in
 * name; one on the server is found under the comments media base URL.
 */
val Media.fullPathForComments: String
    get() = if (isLocal) name else RemoteVariablesPreferences.getMultimediaCommentsBaseUrl() + name

/**
 * Where a report's media is read from: as for comments, but a media on the server is found under
 * the reports media base URL.
 */
fun Media.getFullPath(): String =
    if (isLocal) name else RemoteVariablesPreferences.getMultimediaBaseUrl() + name

/**
 * Video thumbnails are taken from the video itself, so the thumbnail source is the media's path.
 */
fun getThumbPath(media: Media): String? = media.fullPathForComments

/**
 * The media's length as shown on a video comment ("1:15"); reads the file's metadata on each call.
 */
val Media.durationValue: String?
    get() = MediaObject().apply { path = this@durationValue.fullPathForComments }.getDurationValue()
