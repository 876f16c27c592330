package cl.lorviria.messages.presentation.components.viewmodels

import cl.lorviria.messages.presentation.components.styles.AvatarStyle

/**
 * Use the sealed class to provide the avatar type of our chat.
 *
 * The avatar can be a [UserAvatar], which is based on a single user.
 */
public sealed class Avatar(
    private val baseAvatarStyle: AvatarStyle,
) {

    /**
     * The style of the avatar.
     */
    public open val avatarStyle: AvatarStyle
        get() = baseAvatarStyle

    /**
     * An avatar based on a single user.
     *
     * @param user the user to base the avatar on.
     * @param avatarStyle the style for the avatar.
     */
    public data class UserAvatar(
        val user: ViewUser,
        override val avatarStyle: AvatarStyle,
    ) : Avatar(avatarStyle)
}
