package providers

import android.content.Context
import model.ConnectedAppType
import cl.lorviria.panicbuttonandroid.app.R

/**
 * Name and logo of a partner app, as this app ships them.
 */
data class ConnectedAppInfo(val appCode: String, val name: String, val logoUrl: String)

class SmartlabConnectedAppDataSource(private val context: Context) {
    fun getAppInfo(): ConnectedAppInfo = ConnectedAppInfo(
        appCode = ConnectedAppType.SMARTLAB.code,
        name = context.getString(R.string.connected_apps_smartlab_name),
        logoUrl = context.getString(R.string.connected_apps_smartlab_logo_url),
    )
}
