/*
 * Wraps a count of deleted items as an Int, which is zero when none is given.
 */
package result

@JvmInline
value class DeletedItemsCount(
    val value: Int = 0
)
