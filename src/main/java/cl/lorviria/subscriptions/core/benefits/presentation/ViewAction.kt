/*
 * Actions the view can send: going back or retrying.
 */
package cl.lorviria.subscriptions.core.benefits.presentation

sealed class ViewAction {
     object BackAction : ViewAction()
     object RetryAction : ViewAction()
}
