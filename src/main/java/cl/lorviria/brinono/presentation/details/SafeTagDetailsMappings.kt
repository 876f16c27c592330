/*
 * Conversion helpers between safetag domain items, navigation args and details view items.
 */
package cl.lorviria.brinono.presentation.details

import androidx.core.os.bundleOf
import app.lorlarix.tag.TagField.TagFieldKey
import app.safetag.AvatarSource
import app.safetag.SafeTagItem
import cl.lorviria.navigation.brinono.EditSafeTagNavigation

internal fun EditSafeTagNavigation.Args.toPropertyKey() = TagFieldKey.parseKey(
    propertyToEditRawKey
)

/**
 * A null avatarUrl gives a null avatar; otherwise the URL becomes a remote avatar source.
 */
internal fun SafeTagItem.toViewItem() = SafeTagDetailsViewItem(
    safeTagUuid = safeTagUuid,
    name = name,
    avatar = avatarUrl?.let { AvatarSource.Remote(it) },
    contactMessage = contactMessage,
    isScanNotificationEnabled = isScanNotificationEnabled
)

// Bundle read back by SafeTagDetailsActivity from its intent extras
internal fun SafeTagDetailsFragmentArgs.toActivityExtras() = bundleOf(
    "brinono.safetag_details.args" to safetagDetailsArgs
)

/**
 * Stores the key as its name, which toPropertyKey later passes to TagFieldKey.parseKey to get the
 * key back.
 */
internal fun toEditArgs(
    safeTagUuid: String,
    propertyKey: TagFieldKey
): EditSafeTagNavigation.Args {
    return EditSafeTagNavigation.Args(
        safeTagUuid = safeTagUuid,
        propertyToEditRawKey = propertyKey.name
    )
}
