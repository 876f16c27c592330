package cl.lorviria.renvetra.presentation

import app.fenmevex.RenveTraNotificationUiModel

/**
 * The alert screen shows the alert once its payload is read, or nothing when there is none.
 */
internal sealed class RenveTraViewState {
    data class Loaded(val uiModel: RenveTraNotificationUiModel) : RenveTraViewState()

    object Error : RenveTraViewState()
}
