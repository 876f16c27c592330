/*
 * User intents sent from the profile screen to its view model.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserReason

sealed class ProfileViewAction {
    /**
     * Carries the target user's uuid plus optional display details, which default to null and
     * false when absent.
     */
    data class SendDirectMessage(
        val userUuid: String,
        val firstName: String? = null,
        val username: String? = null,
        val avatarUri: String? = null,
        val isPublic: Boolean = false
    ) : ProfileViewAction()

    data class ToggleBlockUser(val blockAction: BlockUserAction) : ProfileViewAction()

    data class FlagUser(val selectedReason: FlagUserReason) : ProfileViewAction()

    /**
     * Asks for the list of reasons before a FlagUser action is sent.
     */
    object RequestFlagUserReasons : ProfileViewAction()
}
