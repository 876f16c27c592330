/*
 * Opens the rate-app screen once, based on two flags in a private preferences file. The screen
 * opens only when the "must show" flag is true and the "already rated" flag is false. The result
 * is Success(true) when the screen was launched and Success(false) when it was not required. A
 * launch failure is passed through runCatching and resultOf.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation

import android.content.Context
import android.content.Intent
import cl.lorviria.panicbuttonandroid.app.ui.rate.RateAppActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import result.Result
import result.resultOf

object RateOnStoreDialog {

    private const val PREFERENCES_FILE_NAME = "sos_rate_preferences"
    private const val SHOW_RATE_DIALOG_PREFERENCE = "must_show_rate_dialog"
    private const val USER_HAS_ALREADY_RATED_PREFERENCE = "user_has_already_rated"

    suspend fun navigateToRateAppScreenIfRequired(
        context: Context,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): Result<Boolean> {
        // Both flags come from this one file, so whatever writes them must use the same file name
        // and keys.
        val sharedPreferences = context.getSharedPreferences(
            PREFERENCES_FILE_NAME,
            Context.MODE_PRIVATE
        )
        // withContext waits for its child coroutine before it returns, so the two reads run one
        // after the other and awaitAll only collects values that are already computed.
        val mustShowRateDialog =
            withContext(dispatcher) { async { sharedPreferences.getBoolean(SHOW_RATE_DIALOG_PREFERENCE, false) } }
        val userHasAlreadyRated =
            withContext(dispatcher) { async { sharedPreferences.getBoolean(USER_HAS_ALREADY_RATED_PREFERENCE, false) } }
        val results = listOf(mustShowRateDialog, userHasAlreadyRated).awaitAll()
        // Keys that are missing read as false, so on a fresh install nothing opens until the show
        // flag has been written as true.
        if (results[0] && !results[1])
            return runCatching {
                context.startActivity(Intent(context, RateAppActivity::class.java))
                true
            }.resultOf()
        return Result.Success(false)
    }
}
