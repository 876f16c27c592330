package messaging

import java.io.Serializable

/**
 * What the chat rooms screen is opened with, under "rooms.args" in its intent's extras.
 */
object RoomsNavigator {
    /**
     * source names the screen the rooms were opened from, for analytics; null when unknown.
     */
    data class RoomsArgs(val source: String?) : Serializable
}
