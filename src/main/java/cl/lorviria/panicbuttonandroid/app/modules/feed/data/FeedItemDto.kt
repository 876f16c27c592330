/*
 * Sealed base for parsed feed entries; each carries its raw type string, and KEY_RAW_TYPE names
 * the "type" field.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.data

sealed class FeedItemDto {
    abstract val rawType: String

    companion object {
        const val KEY_RAW_TYPE = "type"
    }
}
