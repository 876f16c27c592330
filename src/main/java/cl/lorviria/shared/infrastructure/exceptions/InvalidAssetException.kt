/*
 * An exception with optional attributes, which describeAttributes renders as "key : value" lines,
 * or returns null when none were given.
 */
package cl.lorviria.shared.infrastructure.exceptions

class InvalidAssetException(
    message: String?,
    cause: Throwable?,
    private val attributes: Map<String, Any?>?,
) : Exception(message, cause) {

    fun describeAttributes(): List<String>? {
        return this.attributes
            ?.map { item -> "${item.key} : ${item.value}" }
            ?.toList()
    }
}
