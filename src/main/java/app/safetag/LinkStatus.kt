/*
 * Two-state flag, visible only inside this module, telling linked from not linked.
 */
package app.safetag

internal enum class LinkStatus {
    LINKED,
    NOT_LINKED
}
