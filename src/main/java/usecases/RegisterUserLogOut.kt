package usecases

import android.content.Context
import app.usersession.PresenceChannelManager
import result.Result
import result.toResult

/**
 * Subscribes the user's presence channel, so the server's logout event reaches the application,
 * which is the presence listener.
 */
class RegisterUserLogOut(
    private val presenceChannelManager: PresenceChannelManager,
    private val context: Context,
) {
    suspend operator fun invoke(uuid: String): Result<Unit> = runCatching {
        presenceChannelManager.connect()
        presenceChannelManager.subscribeToPresence(
            userUuid = uuid,
            listener = context.applicationContext as PresenceChannelManager.PresenceListener,
        )
        Unit
    }.toResult()
}
