/*
 * Events the notifications settings screen dispatches to its view model: view created, view
 * resumed, and a reload request.
 */
package cl.lorviria.panicbuttonandroid.app.modules.settings.notifications.presentation

sealed class NotificationsSettingsAction {
  object NotifyViewCreated : NotificationsSettingsAction()
  object NotifyViewResumed : NotificationsSettingsAction()
  object TryReload : NotificationsSettingsAction()
}
