/*
 * Stops each OkHttp request before it reaches the network when the connection checks fail,
 * throwing an IOException subtype that carries the request URL.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.interceptors

import android.content.Context

import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.ConnectionChecker

import okhttp3.Interceptor
import okhttp3.Response

class NetworkConnectionInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val networkConnectionManager = ConnectionChecker
        // The device connection is checked first, so when it fails only NoConnectivityException is
        // thrown and isInternetAvailable is never called; the request proceeds only when both
        // checks pass.
        when {
            !networkConnectionManager.hasConnection(context) -> {
                throw NoConnectivityException(chain.request().url.toString())
            }
            !networkConnectionManager.isInternetAvailable() -> {
                throw NoInternetException(chain.request().url.toString())
            }
        }
        val request = chain.request()
        return chain.proceed(request)
    }
}
