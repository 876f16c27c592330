/*
 * Defines the shared string constant that identifies the map-camera-moved broadcast.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.broadcasts

object BroadcastFilters {
    const val MAP_CAMERA_MOVED =
        "cl.lorviria.panicbuttonandroid.app.MAP_CAMERA_MOVED"
}
