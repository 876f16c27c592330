/*
 * UNDEFINED is StateProperty's default, and EMPTY and SUCCESS go with its empty and success
 * factories.
 */
package result

enum class LoadState {
    UNDEFINED,
    EMPTY,
    SUCCESS
}
