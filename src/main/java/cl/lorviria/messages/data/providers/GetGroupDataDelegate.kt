/*
 * Callable lookup from a string id to possibly null GroupData.
 */
package cl.lorviria.messages.data.providers

fun interface GetGroupDataDelegate {
    operator fun invoke(id: String): GroupData?
}
