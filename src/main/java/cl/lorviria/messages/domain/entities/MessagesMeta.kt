package cl.lorviria.messages.domain.entities

/**
 * List chat messages metadata.
 *
 * @param source Where entities come from.
 * Use [isRequestSource] to get info about that.
 */
data class MessagesMeta(
    val pageSize: Int,
    val addedItemsToSnapshotSize: Int? = null,
    val source: MessagesSource = MessagesSource.Request,
    val oldTotalSize: Int = 0,
    val newTotalSize: Int = 0
)
