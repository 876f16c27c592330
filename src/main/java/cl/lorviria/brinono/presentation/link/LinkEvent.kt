/*
 * Sealed set of user inputs for the link flow: text edits, avatar choice, and submit, discard or
 * dismiss actions.
 */
package cl.lorviria.brinono.presentation.link

sealed class LinkEvent {

    data class ChangeTagName(val newName: String) : LinkEvent()

    data class ChangeContactMessage(val newContactMessage: String) : LinkEvent()

    /**
     * The avatar arrives as separate name, extension and path strings.
     */
    data class ChangeSelectedAvatar(
        val name: String,
        val extension: String,
        val path: String
    ) : LinkEvent()

    object Submit : LinkEvent()

    object Discard : LinkEvent()

    object Dismiss : LinkEvent()
}
