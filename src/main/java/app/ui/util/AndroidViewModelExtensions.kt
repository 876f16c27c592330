/*
 * Looks up a string resource through the view model's Application context.
 */
package app.ui.util

import android.app.Application
import androidx.lifecycle.AndroidViewModel

internal fun AndroidViewModel.getString(stringId: Int): String {
    return getApplication<Application>().getString(stringId)
}
