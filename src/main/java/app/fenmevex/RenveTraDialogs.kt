/*
 * Shows the two restriction dialogs for this feature, each built as a SafeAlertDialog config and
 * shown at once. Both use the same icon and title, a close button and no badge. They differ in
 * body text and primary button, and the caller's onClick goes to that button unchanged.
 */
package app.fenmevex

import android.content.Context
import app.alertres.AlertColors
import app.alertres.IconRes
import app.alertres.StringRes
import app.dialog2.SafeAlertDialog
import app.premiumres.PremiumColors
import app.premiumres.PremiumStrings

object RenveTraDialogs {
    /**
     * Premium variant: the body text states the premium requirement, and the button uses the
     * premium label with gradient start and end colours and its own label colour. onClick has no
     * default, so callers must pass it, but it may be null.
     */
    fun showPremiumDialog(context: Context, onClick: (() -> Unit)?) {
        SafeAlertDialog(
            context = context,
            config = SafeAlertDialog.DialogConfig(
                imageRes = IconRes.emergency_alert_icon,
                showBadge = false,
                badgeText = "",
                title = context.getString(StringRes.emergency_alert_forbidden_dialog_title),
                body = context.getString(StringRes.emergency_alert_premium_dialog_subtitle),
                primaryButton = SafeAlertDialog.DialogConfig.PrimaryButton(
                    text = context.getString(PremiumStrings.premium_unlock_with_premium),
                    backgroundStartColorRes = AlertColors.premium_gradient_start,
                    backgroundEndColorRes = AlertColors.premium_gradient_end,
                    textColorRes = PremiumColors.premium_button_label,
                    onClick = onClick
                ),
                closeButton = SafeAlertDialog.DialogConfig.CloseButton(true)
            )
        ).show()
    }

    /**
     * Plain variant: the primary button keeps the dialog's default styling, and onClick defaults
     * to null so callers may leave it out.
     */
    fun showForbiddenDialog(context: Context, onClick: (() -> Unit)? = null) {
        SafeAlertDialog(
            context = context,
            config = SafeAlertDialog.DialogConfig(
                imageRes = IconRes.emergency_alert_icon,
                showBadge = false,
                badgeText = "",
                title = context.getString(StringRes.emergency_alert_forbidden_dialog_title),
                body = context.getString(StringRes.emergency_alert_forbidden_dialog_subtitle),
                primaryButton = SafeAlertDialog.DialogConfig.PrimaryButton(
                    text = context.getString(StringRes.forbidden_dialog_button_positive),
                    onClick = onClick
                ),
                closeButton = SafeAlertDialog.DialogConfig.CloseButton(true)
            )
        ).show()
    }
}
