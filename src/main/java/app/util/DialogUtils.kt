/*
 * Builds and shows a themed alert dialog from a message, an optional title and buttons, each
 * button given either as a string-resource id pair or as a literal text pair. showDialog wires
 * each button to a private DialogInterface extension that runs the pair's action, and the negative
 * ones also dismiss the dialog. The dialog is shown at once unless its Activity is finishing, and
 * nothing is returned.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import dialogs.ThemedAlertDialogBuilder

object DialogUtils {

    /**
     * Passing null for isCancelable throws NullPointerException because it is force-unwrapped.
     * When both forms of a button are given, the resource-id pair is used and the text pair is
     * ignored.
     */
    fun showDialog(
        context: Context,
        title: String? = null,
        message: String,
        isCancelable: Boolean? = true,
        positiveAction: Pair<Int, () -> Unit> ? = null,
        positiveActionString: Pair<String, () -> Unit> ? = null,
        negativeAction: Pair<Int, () -> Unit> ? = null,
        negativeActionString: Pair<String, () -> Unit> ? = null
    ) {
        val dialogBuilder = ThemedAlertDialogBuilder(context)

        title?.let {
            dialogBuilder.setTitle(it)
        }

        // Set message
        dialogBuilder.setMessage(message)

        // Cancelable behavior
        dialogBuilder.setCancelable(isCancelable!!)

        // With both positive forms null, this throws IllegalStateException before any dialog is
        // created.
        if (positiveAction == null && positiveActionString == null) {
            error("Positive action is required")
        }

        // Positive button
        positiveAction?.let { (textResId, action) ->
            dialogBuilder.setPositiveButton(textResId) { dialog, _ ->
                dialog.onPositiveClick(positiveAction)
            }
        } ?: positiveActionString?.let { (text, action) ->
            dialogBuilder.setPositiveButton(text) { dialog, _ ->
                dialog.onPositiveTextClick(positiveActionString)
            }
        }

        // Negative button, dismisses the dialog after its action
        negativeAction?.let { (textResId, action) ->
            dialogBuilder.setNegativeButton(textResId) { dialog, _ ->
                dialog.onNegativeClick(negativeAction)
            }
        } ?: negativeActionString?.let { (text, action) ->
            dialogBuilder.setNegativeButton(text) { dialog, _ ->
                dialog.onNegativeTextClick(negativeActionString)
            }
        }

        // An Activity that is finishing gets no dialog, which avoids attaching a window to a
        // closing screen; any other context shows the dialog unconditionally.
        if (context is Activity) {
            if (context.isFinishing.not()) {
                dialogBuilder.create().show()
            }
        } else {
            dialogBuilder.create().show()
        }
    }

    /**
     * Positive handlers only run the action. All four helpers ignore the pair's first element,
     * which was already used as the button label.
     */
    private fun DialogInterface.onPositiveClick(pair: Pair<*, () -> Unit>) {
        val (_, action) = pair
        action()
    }

    private fun DialogInterface.onPositiveTextClick(pair: Pair<*, () -> Unit>) {
        val (_, action) = pair
        action()
    }

    /**
     * The action is optional here, and the dialog is dismissed whether or not one was given.
     */
    private fun DialogInterface.onNegativeClick(pair: Pair<*, (() -> Unit) ?>) {
        pair.second ?.invoke()
        dismiss()
    }

    private fun DialogInterface.onNegativeTextClick(pair: Pair<*, (() -> Unit) ?>) {
        pair.second ?.invoke()
        dismiss()
    }
}
