/*
 * Builds a SafeAlertDialog that offers unlocking with premium to add more addresses, resolving its
 * image, title, body and button text from resources through the given Context. The caller's
 * optional callbacks go unchanged to the primary button and the close button, so either may be
 * left null.
 */
package addresses.ui

import android.content.Context
import app.R
import app.dialog2.SafeAlertDialog
import app.dialog2.SafeAlertDialog.DialogConfig

internal object AddMoreAddressesStateFactory {
    fun create(
        context: Context,
        onPrimaryClick: (() -> Unit)? = null,
        onCloseClick: (() -> Unit)? = null,
    ): SafeAlertDialog {

        // Strings are resolved once, at creation, so a later configuration change needs a new
        // dialog. The badge stays hidden and the close button visible, whatever callbacks are
        // passed.
        return SafeAlertDialog(
            context,
            DialogConfig(
                imageRes = R.drawable.add_more_addresses_image,
                showBadge = false,
                badgeText = "",
                title = context.getString(R.string.add_more_addresses_title),
                body = context.getString(R.string.add_more_addresses_subtitle),
                primaryButton = DialogConfig.PrimaryButton(
                    text = context.getString(R.string.unlock_with_premium_title),
                    backgroundColorRes = R.color.premium_button_background,
                    textColorRes = R.color.premium_button_text,
                    startIconRes = R.drawable.ic_premium,
                    onClick = onPrimaryClick
                ),
                closeButton = DialogConfig.CloseButton(
                    isVisible = true,
                    onClick = onCloseClick
                )
            )
        )
    }
}
