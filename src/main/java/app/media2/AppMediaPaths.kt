/*
 * Holds optional image and video directory paths; hasBothPaths is true only when neither is null.
 */
package app.media2

data class AppMediaPaths(
    val images: String?,
    val videos: String?
) {

    fun hasBothPaths(): Boolean {
        return images != null && videos != null
    }
}
