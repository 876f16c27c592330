/*
 * Pairs a tag uuid with a property map whose values may be null.
 */
package cl.lorviria.brinono.data.dtos

data class UpdateSafeTagItemRequest(
    val safeTagUuid: String,
    val properties: Map<String, Any?>
)
