/*
 * Pairs a NetworkType with whether the capabilities include its transport.
 */
package app.networkstate

internal data class NetworkTypeState(
    private val type: NetworkType,
    private val hasType: Boolean
) {
    fun hasType() = hasType
    fun getType() = type
}
