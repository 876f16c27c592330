/*
 * Builds the alert shown when no phone validation attempts are left, with its title and message
 * from string resources and a single OK button.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.presentation.phonecall

import android.content.Context

import androidx.appcompat.app.AlertDialog

import cl.lorviria.panicbuttonandroid.app.R

import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent

/**
 * Returns whatever AlertDialogHelper produces, which may be null.
 */
fun showRegisterPhoneLimitExceededDialog(context: Context): AlertDialog? =
    AlertDialogHelper.createDialogWithCallbacks(
        context,
        title = DialogContent.ResourceContent(R.string.error_no_attempts_left_title),
        messageContent = DialogContent.ResourceContent(R.string.error_no_attempts_left_subtitle),
        positiveResId = android.R.string.ok,
    )
