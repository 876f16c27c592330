package messaging

import android.content.Context
import android.content.Intent
import app.messaging.MessageNavigator
import cl.lorviria.messages.presentation.rooms.RoomsActivity
import java.io.Serializable

/**
 * What the chat rooms screen is opened with, under "rooms.args" in its intent's extras.
 */
object RoomsNavigator {
    private const val ARGS_KEY = "rooms.args"
    private const val USER_ARGS_KEY = "user.args"

    /**
     * source names the screen the rooms were opened from, for analytics; null when unknown.
     */
    data class RoomsArgs(val source: String?) : Serializable

    /**
     * Opens the chat rooms screen of the signed-in user [userArgs]; its view model reads [args] and
     * the user back from the extras.
     */
    fun start(context: Context, args: RoomsArgs, userArgs: MessageNavigator.UserArgs) {
        context.startActivity(
            Intent(context, RoomsActivity::class.java).putExtra(ARGS_KEY, args).putExtra(USER_ARGS_KEY, userArgs)
        )
    }
}
