/*
 * Thrown by the interceptor when the device check passes but ConnectionChecker.isInternetAvailable
 * fails.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.interceptors

import java.io.IOException

data class NoInternetException(val url: String) :
    IOException("No network available, please check your WiFi or Data connection. Requested URL: $url")
