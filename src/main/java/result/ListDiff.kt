/*
 * Splits two lists into shared and one-sided sets, e.g. [1,2,2] and [2,3] give {2}, {1}, {3}.
 */
package result

data class ListDiff<T>(
    private val leftItems: List<T>,
    private val rightItems: List<T>
) {
    fun intersection(): Set<T> = leftItems.intersect(rightItems)

    fun leftOnly(): Set<T> = leftItems.subtract(intersection())

    fun rightOnly(): Set<T> = rightItems.subtract(intersection())
}
