/*
 * Fetches user properties on the work dispatcher and, when they are found, passes them to
 * Analytics.setUserProperties. Any exception, including a missing result, returns as a
 * Result.Failure without touching Analytics.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.analytics

import android.content.Context
import analytics.Analytics
import analytics2.UserProperties
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Result
import result.resultOf

class UpdateAnalyticsDefaultUserProperties(
    private val context: Context,
    private val workDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend operator fun invoke(): Result<Unit> {
        val res = getUserProperties(context)
        return when(res) {
            is Result.Success -> {
                // Runs on the caller's context, because only the fetch is wrapped in withContext.
                Analytics.setUserProperties(res.value)
                Result.Success(Unit)
            }
            is Result.Failure -> res
        }
    }

    private suspend fun getUserProperties(context: Context): Result<UserProperties> =
        withContext(workDispatcher) {
           runCatching {
               // A null from the provider becomes an exception, so runCatching catches it and
               // resultOf reports it as a failure.
               AnalyticsProvider.provideUserProperties(context) ?: throw Exception("User properties not found")
           }.resultOf()
        }
}
