/*
 * Lists the tracker commands, each paired with its own string label.
 */
package domain.bradetra

enum class BradeTraTrackerCommand(val label: String) {
	CONNECT("connect"),
	DISCONNECT("disconnect"),
	SEND_LOCATION("sendLocation"),
}
