/*
 * Actions the fragment dispatches to the view model; NotifyStepLoaded carries the current
 * ConnectStep.
 */
package cl.lorviria.brireno.presentation

import app.brireno.ConnectStep

sealed class ConnectAppAction {
    data class NotifyStepLoaded(val step: ConnectStep) : ConnectAppAction()
    object Connect : ConnectAppAction()
    object Cancel : ConnectAppAction()
}
