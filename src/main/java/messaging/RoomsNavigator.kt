package messaging

import android.content.Context
import android.content.Intent
import cl.lorviria.messages.presentation.rooms.RoomsActivity
import java.io.Serializable

/**
 * What the chat rooms screen is opened with, under "rooms.args" in its intent's extras.
 */
object RoomsNavigator {
    private const val ARGS_KEY = "rooms.args"

    /**
     * source names the screen the rooms were opened from, for analytics; null when unknown.
     */
    data class RoomsArgs(val source: String?) : Serializable

    /**
     * Opens the chat rooms screen; its view model reads [args] back from the extras.
     */
    fun start(context: Context, args: RoomsArgs) {
        context.startActivity(Intent(context, RoomsActivity::class.java).putExtra(ARGS_KEY, args))
    }
}
