/*
 * Sends a single user setting update asynchronously to the settings endpoint.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api

import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.services.APISettingsService

import app.notifications.settings.UserSettingValueDto
import settings.NotificationSettingsRequestDto

object SettingsAPI {

    /**
     * Wraps the name/value pair in a one-element list for the request body. enqueue returns at
     * once, and the outcome is delivered to callback.
     */
    fun updateSettings(settingsName: String, value: Any, callback: CallbackAdapter<DefaultResponse>) {
        val settings = UserSettingValueDto(settingsName, value)
        val updateSettingsRequest = NotificationSettingsRequestDto(listOf(settings))

        RetrofitSingletonV3.getRetrofit().create(APISettingsService::class.java)
            .updateSettings(updateSettingsRequest)
            .enqueue(callback)
    }

}
