/*
 * Shows an alert dialog about safe tags with an icon title, an HTML message that contains a link,
 * and one positive button. show builds the message with buildSubtitle and hands it to
 * AlertDialogHelper together with the link callback. It sets the dismiss callback only when the
 * helper returns a dialog and a callback was given.
 */
package app.brinono.ui

import android.content.Context
import android.content.DialogInterface
import android.text.Spanned
import androidx.core.text.HtmlCompat
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import app.ui.util.HtmlLineBreaks
import brinono.res.DrawableIds
import brinono.res.ErrorMessageIds
import brinono.ui.SafeTagLinks

object SafeTagPopUp {

    /**
     * Fills the popUpSubtitle resource with four arguments in this order: the intro after
     * HtmlLineBreaks conversion, the page label, the about link and the learn-more label. The
     * resulting HTML is parsed into a Spanned so that links and line breaks render.
     */
    private fun buildSubtitle(context: Context): CharSequence {
        val introRaw = context.getString(ErrorMessageIds.popUpSubtitle1)
        val introHtml = HtmlLineBreaks.toHtmlLineBreaks(introRaw)
        val brinonoPage = context.getString(ErrorMessageIds.popUpSubtitle2)
        val learnMore = context.getString(ErrorMessageIds.popUpSubtitle2LearnMore)
        val fullText = context.getString(
            ErrorMessageIds.popUpSubtitle,
            introHtml,
            brinonoPage,
            SafeTagLinks.aboutBrinoNoLink,
            learnMore
        )
        return fullText.toSpanned()
    }

    fun show(
        context: Context,
        onUrlSelected: (String) -> Boolean,
        onPositive: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        // onUrlSelected receives the tapped URL. A null onPositive becomes a no-op lambda. If the
        // helper returns null, no dismiss listener is set.
        AlertDialogHelper.createDialogWithCallbacks(
            context = context,
            title = DialogContent.IconTextContent(
                iconId = DrawableIds.icon,
                textId = ErrorMessageIds.popUpTitle
            ),
            messageContent = DialogContent.SpannableContent(
                spannableString = buildSubtitle(context),
                onUrlSelected = onUrlSelected
            ),
            positiveResId = ErrorMessageIds.popUpButton,
            positiveCallback = onPositive ?: {}
        )?.let { dialog ->
            onDismiss?.let { callback ->
                dialog.setOnDismissListener { invokeOnDismiss(callback, it) }
            }
        }
    }

    /**
     * The DialogInterface argument is ignored; only the caller's callback runs.
     */
    private fun invokeOnDismiss(onDismiss: () -> Unit, it: DialogInterface?) {
        onDismiss()
    }

    private fun String.toSpanned(): Spanned {
        return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}
