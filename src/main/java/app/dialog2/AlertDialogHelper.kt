/*
 * Builds and shows themed alert dialogs from title and message content plus button actions. The
 * public helpers turn their arguments into DialogContent values and (label resource, callback)
 * pairs. createDialogBuilder then sets up a ThemedAlertDialogBuilder with the style,
 * cancelability, title, message and buttons. showDialog creates and shows the dialog unless the
 * context is a finishing Activity, in which case the helpers return null. A positive button is
 * mandatory, while the neutral and negative buttons are optional, and the object keeps no state
 * between calls.
 */
package app.dialog2

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import dialogs.ThemedAlertDialogBuilder
import app.ui.extensions.AppStyles
import app.ui.extensions.MenuIcons
import app.ui.view.MessageViewBuilder

object AlertDialogHelper {
    // DEFAULT maps to 0 so the builder falls back to the platform dialog theme
    private fun styleToResId(style: DialogStyle?): Int =
        when (style) {
            // A null style falls into the else branch and gets the same theme as BASIC, so helpers
            // whose style defaults to null render as BASIC.
            DialogStyle.BASIC -> AppStyles.dialogBasic
            DialogStyle.BASIC_RED -> AppStyles.dialogBasicRed
            DialogStyle.DEFAULT -> 0
            else -> AppStyles.dialogBasic
        }

    /**
     * Shared path for the resource and text helpers. A null cancel flag becomes true, and title
     * and message each become DialogContent, where a string wins over a resource id and both null
     * leaves that part out.
     */
    private fun createDialogFromContent(
        context: Context,
        style: DialogStyle?,
        titleResId: Int?,
        titleStr: String?,
        messageResId: Int?,
        messageStr: String?,
        canCancelArg: Boolean?,
        positiveAction: Pair<Int, (() -> Unit)?>?,
        neutralAction: Pair<Int, (() -> Unit)?>?,
        negativeAction: Pair<Int, (() -> Unit)?>?,
    ): AlertDialog? {
        val canCancel: Boolean = canCancelArg ?: true
        return createDialogBuilder(
            context,
            style,
            canCancel,
            DialogContent.create(titleResId, titleStr, null),
            DialogContent.create(messageResId, messageStr, null),
            positiveAction,
            neutralAction,
            negativeAction
        ).let {
            // The result is null instead of a dialog when showDialog declines to show it.
            showDialog(it, context)
        }
    }

    private fun createDialogBuilder(
        context: Context,
        style: DialogStyle?,
        canCancel: Boolean,
        title: DialogContent?,
        message: DialogContent?,
        positiveAction: Pair<Int, (() -> Unit)?>?,
        neutralAction: Pair<Int, (() -> Unit)?>?,
        negativeAction: Pair<Int, (() -> Unit)?>?,
    ): ThemedAlertDialogBuilder {
        // DEFAULT reaches the builder as theme id 0; every other value, including null, maps to an
        // app style.
        return ThemedAlertDialogBuilder(
            context,
            styleToResId(style)
        ).apply {
            setCancelable(canCancel)
            title?.let {
                applyTitle(context, this@apply, it)
            }
            message?.let {
                applyMessage(context, this@apply, it)
            }
            // This check runs after title and message are applied, so a missing positive action
            // throws before any dialog is created. Helpers that default positiveAction to null
            // reach this throw unless the caller passes one.
            if (positiveAction == null) {
                throw IllegalStateException("Positive action is required")
            }
            // The pair's Int is the button label resource, and its lambda, which may be null, runs
            // on click.
            setPositiveButton(positiveAction.first) { dialog, which ->
                onPositiveClicked(positiveAction, dialog, which)
            }
            neutralAction?.let {
                setNeutralButton(it.first) { dialog, which ->
                    onNeutralClicked(it, dialog, which)
                }
            }
            negativeAction?.let {
                setNegativeButton(it.first) { dialog, which ->
                    onNegativeClicked(it, dialog, which)
                }
            }
        }
    }

    /**
     * Only runs the callback and has no dismiss call of its own, unlike the neutral and negative
     * handlers; dialog and which are not read.
     */
    private fun onPositiveClicked(positiveAction: Pair<Int, (() -> Unit)?>, dialog: DialogInterface?, which: Int) {
        positiveAction.second?.invoke()
    }

    private fun onNeutralClicked(
        neutralAction: Pair<Int, (() -> Unit)?>,
        dialog: DialogInterface?,
        which: Int
    ) {
        // The callback runs before dismiss, so it sees the dialog still open.
        neutralAction.second?.invoke()
        dialog?.dismiss()
    }

    private fun onNegativeClicked(
        negativeAction: Pair<Int, (() -> Unit)?>,
        dialog: DialogInterface?,
        which: Int
    ) {
        negativeAction.second?.invoke()
        dialog?.dismiss()
    }

    private fun logError(ex: Exception) {
        ex.printStackTrace()
        // The exception message may be null; the throwable itself carries the stack trace into the
        // log.
        Log.e("SFAlertDialog", ex.message, ex)
    }

    private fun applyMessage(
        context: Context,
        builder: ThemedAlertDialogBuilder,
        message: DialogContent
    ) {
        // An IconTextContent message shows only its text, and its icon id is ignored here.
        // Spannable messages go through a custom view instead of setMessage so that links can be
        // handled.
        when (message) {
            is DialogContent.ResourceContent -> builder.setMessage(context.getString(message.resourceId))
            is DialogContent.TextContent -> builder.setMessage(message.text)
            is DialogContent.SpannableContent -> applySpannableMessage(
                msg = message.spannableString,
                onSelected = message.onUrlSelected,
                builder = builder,
                context = context
            )

            is DialogContent.IconTextContent -> builder.setMessage(context.getString(message.textId))
        }
    }

    private fun applySpannableMessage(
        builder: ThemedAlertDialogBuilder,
        context: Context,
        msg: CharSequence,
        onSelected: ((uri: String) -> Boolean)?
    ) {
        // Any exception while building the view is logged and swallowed, leaving the dialog
        // without a message.
        try {
            builder.setView(
                MessageViewBuilder.createMessageView(
                    context = context,
                    message = msg,
                    onUrlSelected = onSelected ?: { uri ->
                        try {
                            // Default link handler when the content supplies none: it opens the
                            // URI with an ACTION_VIEW intent and reports true. If starting the
                            // activity throws, for example when no app handles the URI, it logs
                            // and reports false.
                            val i = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(uri)
                            )
                            context.startActivity(i)
                            true;
                        } catch (ex: Exception) {
                            logError(ex)
                            false;
                        }
                    }
                )
            )
        } catch (ex: Exception) {
            logError(ex)
        }
    }


    private fun applyTitle(
        context: Context,
        builder: ThemedAlertDialogBuilder,
        title: DialogContent
    ) {
        // Unlike messages, a spannable title is set as plain title text with no link handler.
        // IconTextContent gets a custom title view carrying its text and icon resources.
        when (title) {
            is DialogContent.ResourceContent -> builder.setTitle(context.getString(title.resourceId))
            is DialogContent.TextContent -> builder.setTitle(title.text)
            is DialogContent.SpannableContent -> builder.setTitle(title.spannableString)
            is DialogContent.IconTextContent -> {
                builder.setCustomTitle(SafeIconAndTextView(context).also {
                    it.textResId = title.textId
                    it.src = title.iconId
                })
            }
        }
    }

    /**
     * Runs the caller's dismiss callback; the dialog interface is not passed on.
     */
    private fun invokeOnDismiss(onDismiss: () -> Unit, dialogInterface: DialogInterface) {
        onDismiss()
    }

    private fun showDialog(
        builder: ThemedAlertDialogBuilder,
        context: Context
    ): AlertDialog? {
        // Only an Activity can be finishing; any other Context, such as an application context,
        // always goes on to create and show.
        if (context.let { if (it is Activity) it.isFinishing else false }) {
            return null
        }
        // Creating and showing happen together, so a non-null result is already on screen.
        return builder.create().apply { show() }
    }

    /**
     * Named no-op lambdas serve as default arguments for the public helpers.
     */
    private object NoOpAction : () -> Unit {
        override fun invoke() {

        }
    }

    private object NoOpDismissAction : () -> Unit {
        override fun invoke() {

        }
    }

    private object NoOpCallback : () -> Unit {
        override fun invoke() {

        }
    }


    /**
     * doneResId labels the positive button, and cancelResId labels the neutral button, paired with
     * neutralAction, which dismisses after running. No negative button is added.
     */
    fun createMessageDialog(
        context: Context,
        title: DialogContent?,
        messageContent: DialogContent,
        doneResId: Int,
        cancelResId: Int,
        style: DialogStyle = DialogStyle.BASIC,
        canCancel: Boolean = true,
        positiveAction: () -> Unit = NoOpAction,
        neutralAction: () -> Unit = NoOpDismissAction,
        onDismiss: (() -> Unit)? = null,
    ): AlertDialog? {
        return createDialogWithCallbacks(
            context,
            title,
            messageContent,
            doneResId,
            cancelResId to neutralAction,
            null,
            style,
            canCancel,
            positiveAction,
            onDismiss,
        )
    }

    /**
     * positiveResId is required and always paired with positiveCallback, so the positive-action
     * throw in createDialogBuilder cannot happen through this entry point.
     */
    fun createDialogWithCallbacks(
        context: Context,
        title: DialogContent?,
        messageContent: DialogContent,
        positiveResId: Int,
        neutralAction: Pair<Int, (() -> Unit)?>? = null,
        negativeAction: Pair<Int, (() -> Unit)?>? = null,
        style: DialogStyle = DialogStyle.BASIC,
        canCancel: Boolean = true,
        positiveCallback: () -> Unit = NoOpCallback,
        onDismiss: (() -> Unit)? = null,
    ): AlertDialog? {
        return createDialogBuilder(
            context,
            style,
            canCancel,
            title,
            messageContent,
            positiveResId to positiveCallback,
            neutralAction,
            negativeAction,
        ).let { builder ->
            showDialog(builder, context).also {
                // The dismiss listener is attached only after show and only when a dialog was
                // shown, so a finishing Activity yields null with no listener.
                if (onDismiss != null && it != null) {
                    it.setOnDismissListener { dialogInterface ->
                        invokeOnDismiss(onDismiss, dialogInterface)
                    }
                }
            }
        }
    }

    /**
     * Both ids are non-null, so the title and the message both become ResourceContent.
     */
    fun createResourceDialog(
        context: Context,
        style: DialogStyle? = null,
        @StringRes titleResId: Int,
        @StringRes messageResId: Int,
        canCancel: Boolean? = true,
        positiveAction: Pair<Int, (() -> Unit)?>? = null,
        neutralAction: Pair<Int, (() -> Unit)?>? = null,
        negativeAction: Pair<Int, (() -> Unit)?>? = null,
    ): AlertDialog? {
        return createDialogFromContent(
            context = context,
            style = style,
            titleResId = titleResId,
            titleStr = null,
            messageResId = messageResId,
            messageStr = null,
            canCancelArg = canCancel,
            positiveAction = positiveAction,
            neutralAction = neutralAction,
            negativeAction = negativeAction
        )
    }

    /**
     * If titleResId is left null, the dialog has no title.
     */
    fun createMessageTextDialog(
        context: Context,
        style: DialogStyle? = null,
        @StringRes titleResId: Int? = null,
        messageText: String,
        canCancel: Boolean? = true,
        positiveAction: Pair<Int, (() -> Unit)?>? = null,
        neutralAction: Pair<Int, (() -> Unit)?>? = null,
        negativeAction: Pair<Int, (() -> Unit)?>? = null,
    ): AlertDialog? {
        return createDialogFromContent(
            context = context,
            style = style,
            titleResId = titleResId,
            titleStr = null,
            messageResId = null,
            messageStr = messageText,
            canCancelArg = canCancel,
            positiveAction = positiveAction,
            neutralAction = neutralAction,
            negativeAction = negativeAction
        )
    }

    /**
     * Both strings are non-null, so the title and the message both become TextContent.
     */
    fun createTitleMessageDialog(
        context: Context,
        style: DialogStyle? = null,
        titleText: String,
        messageText: String,
        canCancel: Boolean = true,
        positiveAction: Pair<Int, (() -> Unit)?>? = null,
        neutralAction: Pair<Int, (() -> Unit)?>? = null,
        negativeAction: Pair<Int, (() -> Unit)?>? = null,
    ): AlertDialog? {
        return createDialogFromContent(
            context = context,
            style = style,
            titleResId = null,
            titleStr = titleText,
            messageResId = null,
            messageStr = messageText,
            canCancelArg = canCancel,
            positiveAction = positiveAction,
            neutralAction = neutralAction,
            negativeAction = negativeAction
        )
    }

}
