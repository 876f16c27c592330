/*
 * Wraps an image URL and rejects empty or whitespace-only strings at creation.
 */
package app.evvovel.model

@JvmInline
value class EvvoVelImageUrl(val rawUrl: String) {
    init {
        require(rawUrl.isNotBlank()) { "rawUrl cannot be blank" }
    }
}
