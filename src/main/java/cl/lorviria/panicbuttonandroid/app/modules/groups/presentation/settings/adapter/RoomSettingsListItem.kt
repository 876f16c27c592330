/*
 * Returns the position of the first row with the tag, or -1.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter

fun List<RoomSettingsItem>.indexFor(tag: RoomSettingsItem.Tag): Int {
    return indexOfFirst { it.tag == tag }
}
