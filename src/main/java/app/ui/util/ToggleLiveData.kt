package app.ui.util

import androidx.lifecycle.LiveData

/**
 * A Boolean LiveData whose toggle flips the value, and an unset value becomes false.
 */
class ToggleLiveData : LiveData<Boolean>() {

    fun toggle() {
        value = !(value ?: true)
    }
}
