/*
 * Exception for invite-friends failures, with an optional message and cause.
 */
package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain.exceptions

class InviteFriendsException(
    message: String? = null,
    cause: Throwable? = null

) : Exception(message, cause)
