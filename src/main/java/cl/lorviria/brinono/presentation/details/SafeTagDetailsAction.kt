/*
 * Sealed set of events the safetag details screen can act on. Events without data are singleton
 * objects, while edits, avatar updates and notification toggles carry their payload; the avatar
 * event carries a Result whose file may be null.
 */
package cl.lorviria.brinono.presentation.details

import app.avatar.AvatarFile
import app.lorlarix.tag.TagField.TagFieldKey
import result.Result
import brinono.details.list.ListItem

internal sealed class SafeTagDetailsAction {
    object TryReloadSafeTag : SafeTagDetailsAction()
    object NavigateBack : SafeTagDetailsAction()
    object TryDeleteSafeTag : SafeTagDetailsAction()
    data class StartEditSafeTag(val selectedListItem: ListItem) : SafeTagDetailsAction()
    data class NotifySafeTagHasBeenEdited(val editedPropertyKey: TagFieldKey) :
        SafeTagDetailsAction()

    data class TryUpdateSafeTagAvatar(val newAvatarResult: Result<AvatarFile?>) :
        SafeTagDetailsAction()

    data class TryToggleScanNotificationsEnabled(val newIsNotificationsEnabled: Boolean) :
        SafeTagDetailsAction()
}
