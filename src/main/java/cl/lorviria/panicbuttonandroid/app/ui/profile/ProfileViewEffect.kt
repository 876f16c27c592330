/*
 * One-off results that the view model sends back for the profile screen to act on.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserReason

sealed class ProfileViewEffect {
    /**
     * Mirrors the fields of SendDirectMessage, so the screen can open messaging with the same user
     * data.
     */
    data class NavigateToMessages(
        val userUuid: String,
        val firstName: String? = null,
        val username: String? = null,
        val avatarUri: String? = null,
        val isPublic: Boolean = false
    ) : ProfileViewEffect()

    /**
     * Answers RequestFlagUserReasons with the list of reasons the user can pick from.
     */
    data class ShowFlagUserReasons(val flagUserReasons: List<FlagUserReason>) : ProfileViewEffect()

    object ShowFlagUserError : ProfileViewEffect()

    object ShowFlagUserSuccess : ProfileViewEffect()

    object ShowUnknownBlockError : ProfileViewEffect()
}
