/*
 * Marks whether a list load is the first attempt or a retry.
 */
package brinono

enum class ListLoadStep {
    START,
    RETRY,
}
