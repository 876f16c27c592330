/*
 * Defines the presenter and view pair for the notification details screen: the view supplies
 * channel labels and renders option rows, while the presenter starts on view creation and applies
 * toggles, answering through a Result callback.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import app.notifications.NotificationChannelType as NotificationChannel
import app.notifications.NotificationsSettingsDetailsOption
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import result.Result

interface NotificationsSettingsDetailsContract {
    interface Presenter {
        fun onViewCreated()
        fun updateSettings(optionType: NotificationChannel, enabled: Boolean, callback: (Result<DefaultResponse>) -> Unit)
    }

    interface View {
        fun getLabelFor(optionType: NotificationChannel): String
        fun showItems(items: List<NotificationsSettingsDetailsOption>)
    }
}
