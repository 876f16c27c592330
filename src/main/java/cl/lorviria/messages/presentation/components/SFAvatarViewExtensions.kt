/*
 * Binds a RoomAvatar to an SFAvatarView. A direct room shows a circular image that falls back to
 * the default cover, a group room shows a placeholder with the room name and cover color, and a
 * null avatar leaves the view untouched.
 */
package cl.lorviria.messages.presentation.components

import cl.lorviria.messages.presentation.models.RoomAvatar
import cl.lorviria.safeui.avatar.SFAvatarView
import cl.lorviria.shared.infrastructure.providers.media.extensions.loadAsCircle
import resources.AvatarDefaults

fun SFAvatarView.loadWithRoomAvatar(avatar: RoomAvatar?) {
    if (avatar == null) return
    if (avatar is RoomAvatar.Direct) {
        setContentType(SFAvatarView.ViewType.IMAGE)

        this.imageView.run {
            val defaultImageCover = AvatarDefaults.imageRes
            // The default cover is used when shouldShowIt is false, even if a uri exists, and also
            // when the uri is null.
            val image = if (avatar.shouldShowIt)
                avatar.uri ?: defaultImageCover
            else
                defaultImageCover
            loadAsCircle(
                model = image,
                placeholderResId = defaultImageCover,
                errorResId = defaultImageCover
            )
            // The tag records which model was requested: the uri, or the default resource id.
            tag = image
        }


    } else if (avatar is RoomAvatar.Group) {
        setContentType(SFAvatarView.ViewType.PLACEHOLDER)

        placeholderView.run {
            labelText = avatar.roomName
            appColorId = avatar.coverColorId
        }
    }
}
