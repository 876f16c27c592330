/*
 * Builds Material alert dialogs around a custom view with one shared theme. It wraps show and
 * dismiss so that any exception they throw comes back as a Result instead of propagating.
 */
package veldetor.ui

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import veldetor.res.DialogThemes
import result.Result
import result.resultOf

private val DIALOG_THEME = DialogThemes.DIALOG

fun createDialog(context: Context, contentView: View): AlertDialog {
    // The same theme goes to the wrapping context and to the builder as its override theme.
    return MaterialAlertDialogBuilder(
        ContextThemeWrapper(context, DIALOG_THEME),
        DIALOG_THEME,
    )
        .setView(contentView)
        .create()
}

fun AlertDialog.dismissDialog(): Result<Unit> {
    return runCatching {
        dismiss()
    }.resultOf()
}

fun AlertDialog.showDialog(): Result<Unit> {
    return runCatching {
        show()
    }.resultOf()
}
