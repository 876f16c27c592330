/*
 * Reads the verified phone numbers from AuthenticationStore for the given Context, either blocking
 * through invokeSync or as a suspend call that runs the same read on the injected dispatcher,
 * which is IO by default.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCurrentVerifiedPhoneNumbers(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    suspend operator fun invoke(): List<String> = withContext(ioDispatcher) {
        invokeSync()
    }

    fun invokeSync(): List<String> = AuthenticationStore.getVerifiedPhoneNumbers(context)
}
