/*
 * Registers checked-state callbacks that fire only for changes made by the user. Each wrapper
 * forwards the change only while the button reports isPressed, so setChecked calls from code are
 * dropped. The MaterialButton form adds a listener alongside any existing ones, while the
 * CompoundButton form replaces the current listener.
 */
package app.ui.extensions

import android.widget.CompoundButton
import com.google.android.material.button.MaterialButton

object UserCheckListeners {

    private fun dispatchButtonChecked(
        onCheckedChange: (MaterialButton, Boolean) -> Unit,
        button: MaterialButton?,
        checked: Boolean
    ) {
        // isPressed is true only while a touch or key press is in progress, which filters out
        // programmatic changes.
        if (button?.isPressed == true) {
            onCheckedChange(button, checked)
        }
    }

    fun MaterialButton.setOnUserCheckedChange(
        onCheckedChange: (MaterialButton, Boolean) -> Unit
    ) {
        addOnCheckedChangeListener { button, checked ->
            dispatchButtonChecked(onCheckedChange, button, checked)
        }
    }

    private fun dispatchCompoundChecked(
        onCheckedChange: (CompoundButton, Boolean) -> Unit,
        button: CompoundButton?,
        checked: Boolean
    ) {
        if (button?.isPressed == true) {
            onCheckedChange(button, checked)
        }
    }

    fun CompoundButton.setOnUserCheckedChangeCompound(
        onCheckedChange: (CompoundButton, Boolean) -> Unit
    ) {
        setOnCheckedChangeListener { button, checked ->
            dispatchCompoundChecked(onCheckedChange, button, checked)
        }
    }

}
