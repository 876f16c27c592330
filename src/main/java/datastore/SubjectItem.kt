package datastore

import android.graphics.drawable.Drawable

/**
 * One feedback subject of the subject list: its icon and its title.
 */
data class SubjectItem(
    val icon: Drawable?,
    val title: String
)
