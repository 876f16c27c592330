/*
 * Thrown by the interceptor when ConnectionChecker.hasConnection fails; being an IOException,
 * OkHttp reports it as a normal call failure.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.interceptors

import java.io.IOException

data class NoConnectivityException(val url: String) :
    IOException("No internet connection available. Requested URL: $url")
