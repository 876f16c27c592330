package app.pusher2

/**
 * Events of one report's update channel: a media file's new status and the new shares count.
 */
interface MediaEventListener {
    fun mediaStatusUpdated(file: String, status: Int)
    fun sharesCounterUpdated(sharesCounter: Int)
}
