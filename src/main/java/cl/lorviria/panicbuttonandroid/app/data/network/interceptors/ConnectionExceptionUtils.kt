/*
 * Classifies a throwable as one of the two offline exceptions the connection interceptor throws.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.interceptors

object ConnectionExceptionUtils {

    fun Throwable.isConnectionException(): Boolean =
        this is NoConnectivityException || this is NoInternetException
}
