package util

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.RemoteVariablesPreferences

/**
 * Where report media is served from: the server's "multimedia_base_url" setting
 * (RemoteVariablesPreferences), to which a media's name is appended.
 */
object MediaUrls {

    fun baseUrl(): String = RemoteVariablesPreferences.getMultimediaBaseUrl()
}
