/*
 * Converts domain tag items to view items, carrying safeTagUuid over as uuid for diffing.
 */
package app.safetag2

import app.safetag.SafeTagItem

fun SafeTagItem.toSafeTagViewItem() =
    SafeTagViewItem(uuid = safeTagUuid, name = name, avatarUrl = avatarUrl)

fun List<SafeTagItem>.toSafeTagViewItems() = map(SafeTagItem::toSafeTagViewItem)
