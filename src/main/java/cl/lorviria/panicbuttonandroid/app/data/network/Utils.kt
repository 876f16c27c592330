/*
 * Runs a suspending API call on the given dispatcher, which defaults to IO. It wraps the outcome
 * in a ResultWrapper, so exceptions thrown by the call reach the caller as values.
 */
package cl.lorviria.panicbuttonandroid.app.data.network

import cl.lorviria.panicbuttonandroid.app.data.network.interceptors.NoConnectivityException
import cl.lorviria.panicbuttonandroid.app.data.network.interceptors.NoInternetException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Safe api call
 */
suspend fun <T> safeApiCall(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    apiCall: suspend () -> T
): ResultWrapper<T> =
    withContext(dispatcher){
        try {
            ResultWrapper.Success(apiCall.invoke())
        } catch (throwable: Throwable) {
            // The two connectivity exceptions both become NetworkError. A Retrofit HttpException
            // keeps its status code, so a 404 becomes Error(code = 404).
            when (throwable) {
                is NoConnectivityException -> ResultWrapper.NetworkError
                is NoInternetException -> ResultWrapper.NetworkError
                is HttpException -> {
                    ResultWrapper.Error(code = throwable.code(), exception = throwable)
                }
                else -> {
                    // Any other throwable becomes an Error with both code and exception null.
                    ResultWrapper.Error()
                }
            }
        }
    }
