/*
 * True only for the portrait configuration value; landscape and undefined orientations return
 * false.
 */
package app.util

import android.content.res.Configuration

fun isPortrait(orientation: Int): Boolean {
    return orientation == Configuration.ORIENTATION_PORTRAIT

}
