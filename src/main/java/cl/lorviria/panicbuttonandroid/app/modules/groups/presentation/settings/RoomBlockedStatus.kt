/*
 * Loading, unblocked, or blocked states, where blocked is split by whether it can be changed.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

enum class RoomBlockedStatus {
    LOADING,
    NOT_BLOCKED,
    BLOCKED_CAN_CHANGE,
    BLOCKED_CANNOT_CHANGE
}
