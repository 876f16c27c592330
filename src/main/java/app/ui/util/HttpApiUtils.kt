/*
 * Runs a suspending API call and wraps the outcome in a Result: a Retrofit HTTP error becomes an
 * SFHttpApiException with the status message, code and error body, and any other exception becomes
 * a Failure unchanged.
 */
package app.ui.util

import cl.lorviria.shared.infrastructure.exceptions.SFHttpApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import result.Result
import retrofit2.HttpException

internal object HttpApiUtils {

    private fun HttpException.toApiException() =
        SFHttpApiException(
            message(),
            this,
            code(),
            response()?.errorBody()?.string()
        )

    suspend fun <T> withApiRequest(context: CoroutineDispatcher, block: suspend () -> T): Result<T> {
        return withContext(context) {
            handleApiRequest(block)
        }
    }

    suspend fun <T> handleApiRequest(block: suspend () -> T): Result<T> {
        return try {
            Result.Success(block())
        } catch (e: HttpException) {
            Result.Failure(e.toApiException())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
