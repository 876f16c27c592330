/*
 * Saves the non-null user fields into AuthenticationStore on the IO dispatcher, then adds the
 * email to the verified list.
 */
package cl.lorviria.panicbuttonandroid.app.authstore

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import result.Result

class UpdateStoreUserProperties(private val context: Context) {

    suspend operator fun invoke(params: Params): Result<Unit> = withContext(Dispatchers.IO) {
        params.authToken?.let { AuthenticationStore.saveToken(context, it) }
        params.userEmail?.let { AuthenticationStore.saveEmail(context, it) }
        // userId must be decimal integer text, so "42" is saved as 42. Non-numeric text makes
        // toInt throw, and the fields after it are then left unwritten.
        params.userId?.let { AuthenticationStore.saveUserId(context, it.toInt()) }
        params.userUuid?.let { AuthenticationStore.saveUuid(context, it) }
        addToValidatedEmails(params.userEmail)

        Result.Success(Unit)
    }

    private fun addToValidatedEmails(profileEmail: String?) {
        if (profileEmail == null) return
        // The list is saved back even when the email is already in it, and the contains check
        // keeps it free of duplicates.
        val validatedEmails = AuthenticationStore.getVerifiedEmails(context)
        if (!validatedEmails.contains(profileEmail)) {
            validatedEmails.add(profileEmail)
        }
        AuthenticationStore.saveVerifiedEmails(context, validatedEmails)
    }

    data class Params(
        val authToken: String?,
        val userId: String?,
        val userUuid: String?,
        val userEmail: String?,
    )
}
