/*
 * Outcomes carried inside a successful token update result.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions

enum class UpdatePushTokenSuccessResult {
    UPDATED,
    NOT_NECESSARY,
}
