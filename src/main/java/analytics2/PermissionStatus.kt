/*
 * Three permission states, lowercased to names by a separate extension function.
 */
package analytics2

enum class PermissionStatus {
    UNDEFINED,
    AUTHORIZED,
    DENIED,
}
