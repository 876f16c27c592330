package settings

import android.content.Context
import brireno.model.ConnectedApp
import connectapp.ConnectApp

/**
 * Settings of the report being created, kept in their own private preferences: the partner app
 * (name and logo) that the create-report link came with.
 */
class ReportSettingsProvider(context: Context) : ConnectApp {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun connect(connectedApp: ConnectedApp) {
        preferences.edit()
            .putString(KEY_CONNECTED_APP_NAME, connectedApp.name)
            .putString(KEY_CONNECTED_APP_LOGO_URL, connectedApp.logoUrl)
            .apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "REPORT_SETTINGS"
        private const val KEY_CONNECTED_APP_NAME = "connected_app_name"
        private const val KEY_CONNECTED_APP_LOGO_URL = "connected_app_logo_url"
    }
}
