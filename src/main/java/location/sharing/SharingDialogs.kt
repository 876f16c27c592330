package location.sharing

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import app.dialog2.SafeAlertDialog
import premium.IconRes
import premium.PremiumTextRes
import resources.ColorRes
import resources.ImageRes
import resources.TextRes

object SharingDialogs {

    /**
     * A null group name is formatted as an empty string, so the message still builds without a
     * name.
     */
    fun showGroupDialog(
        context: Context,
        groupName: String?,
        onPositiveActionSelected: (() -> Unit)?,
    ) {
        AlertDialogHelper.createMessageDialog(
            context = context,
            title = DialogContent.ResourceContent(TextRes.c),
            messageContent = DialogContent.TextContent(
                text = context.getString(TextRes.b, groupName.orEmpty()),
            ),
            doneResId = TextRes.k,
            cancelResId = TextRes.d,
            positiveAction = { onPositiveActionSelected?.invoke() },
        )
    }

    /**
     * Same title and buttons as buildPlainDialog; only the message text differs.
     */
    fun buildInfoDialog(
        context: Context,
        onPositiveActionSelected: () -> Unit,
    ): AlertDialog? {
        return AlertDialogHelper.createMessageDialog(
            context = context,
            title = DialogContent.ResourceContent(TextRes.j),
            messageContent = DialogContent.ResourceContent(TextRes.e),
            doneResId = TextRes.k,
            cancelResId = TextRes.d,
            positiveAction = onPositiveActionSelected,
        )
    }

    /**
     * The callback defaults to null, so callers may open this dialog without a positive action.
     */
    fun showLiveLocationDialog(
        context: Context,
        onPositiveActionSelected: (() -> Unit)? = null,
    ) {
        // Shares its image and title with showNoPremiumDialog; here the primary button keeps its
        // default styling.
        SafeAlertDialog(
            context = context,
            config = SafeAlertDialog.DialogConfig(
                imageRes = ImageRes.b,
                showBadge = false,
                badgeText = "",
                title = context.getString(TextRes.h),
                body = context.getString(TextRes.g),
                primaryButton = SafeAlertDialog.DialogConfig.PrimaryButton(
                    text = context.getString(TextRes.f),
                    onClick = onPositiveActionSelected,
                ),
                closeButton = SafeAlertDialog.DialogConfig.CloseButton(isVisible = true),
            ),
        ).show()
    }

    /**
     * Differs from showLiveLocationDialog in body text and in a primary button restyled with
     * premium text, colours and a start icon.
     */
    fun showNoPremiumDialog(
        context: Context,
        onPositiveActionSelected: (() -> Unit)?,
    ) {
        SafeAlertDialog(
            context = context,
            config = SafeAlertDialog.DialogConfig(
                imageRes = ImageRes.b,
                showBadge = false,
                badgeText = "",
                title = context.getString(TextRes.h),
                body = context.getString(TextRes.n),
                primaryButton = SafeAlertDialog.DialogConfig.PrimaryButton(
                    text = context.getString(PremiumTextRes.u),
                    textColorRes = ColorRes.b,
                    backgroundColorRes = ColorRes.a,
                    startIconRes = IconRes.h,
                    onClick = onPositiveActionSelected,
                ),
                closeButton = SafeAlertDialog.DialogConfig.CloseButton(isVisible = true),
            ),
        ).show()
    }

    /**
     * Same title and buttons as buildInfoDialog; only the message text differs.
     */
    fun buildPlainDialog(
        context: Context,
        onPositiveActionSelected: () -> Unit,
    ): AlertDialog? {
        return AlertDialogHelper.createMessageDialog(
            context = context,
            title = DialogContent.ResourceContent(TextRes.j),
            messageContent = DialogContent.ResourceContent(TextRes.i),
            doneResId = TextRes.k,
            cancelResId = TextRes.d,
            positiveAction = onPositiveActionSelected,
        )
    }
}
