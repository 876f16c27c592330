package providers

import android.content.Context
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import result.Result

/**
 * The signed-in user's e-mail; a Failure when the session holds none.
 */
class GetUserEmailUseCase(private val context: Context) {
    suspend operator fun invoke(): Result<String> =
        AuthenticationStoreAdapter.Factory.create().getUserEmail(context)?.takeIf { it.isNotBlank() }
            ?.let { Result.Success(it) }
            ?: Result.Failure(IllegalStateException("No user email"))
}
