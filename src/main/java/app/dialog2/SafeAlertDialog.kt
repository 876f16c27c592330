/*
 * Builds a Material alert dialog around a custom content view filled from a DialogConfig, and
 * shows it on request. The constructor calls createDialog once. It writes the config's logo,
 * title, body, badge and primary-button styling into a SafeDialogContentView, wires both buttons,
 * and wraps the view with the config's style. The click handlers read the dialog field only when
 * tapped, so they can dismiss the dialog before running the caller's callback.
 */
package app.dialog2

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import app.ui.extensions.AppStyles
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class SafeAlertDialog(context: Context, config: DialogConfig) {

    private val contentView: SafeDialogContentView by lazy {
        SafeDialogContentView(context)
    }

    /**
     * Property initializers run in declaration order, so the lazy delegate above must exist before
     * createDialog reads contentView here; swapping the two declarations would fail during
     * construction.
     */
    private var dialog: AlertDialog? = createDialog(context, config)


    fun show() {
        dialog?.show()
    }

    private fun createDialog(context: Context, config: DialogConfig): AlertDialog {
        val contentView = contentView

        // An imageRes of -1, the default, leaves the layout's own image because the view's logo
        // setter returns early on -1.
        contentView.updateLogo(config.imageRes)
        contentView.updateTitle(config.title)
        contentView.updateBody(config.body)
        contentView.setBadgeText(config.badgeText)
        contentView.setBadgeVisible(config.showBadge)

        val button = config.primaryButton

        contentView.setPrimaryButtonText(button.text)
        button.backgroundColorRes?.let {
            contentView.setPrimaryButtonColor(
                it
            )
        }

        // A gradient needs both ends; it is drawn over any plain background colour.
        if (button.backgroundStartColorRes != null && button.backgroundEndColorRes != null) {
            contentView.setPrimaryButtonGradient(button.backgroundStartColorRes, button.backgroundEndColorRes)
        }

        button.textColorRes?.let {
            contentView.setPrimaryButtonTextColor(
                it
            )
        }

        button.startIconRes?.let {
            contentView.setPrimaryButtonIcon(
                it
            )
        }

        // The lambda runs only on a tap, after dialog has been assigned, so it dismisses first and
        // then calls the optional callback; with a null callback the tap only dismisses.
        contentView.setPrimaryButtonOnClick {
            dialog?.dismiss()
            button.onClick?.invoke()
        }

        // Visibility and the click handler are set separately, so a hidden close button still has
        // its handler attached.
        contentView.setCloseButtonVisible(config.closeButton.isVisible)

        contentView.setCloseButtonOnClick {
            dialog?.dismiss()
            config.closeButton.onClick?.invoke()
        }

        return MaterialAlertDialogBuilder(context, config.styleRes)
            .setView(contentView)
            .create()
    }

    /**
     * The defaults give the shared dialog style, no logo change (-1) and a visible badge;
     * badgeText, title, body and both buttons must be supplied.
     */
    data class DialogConfig(
        @param:StyleRes val styleRes: Int = defaultStyleRes,
        @param:DrawableRes val imageRes: Int = -1,
        val showBadge: Boolean = true,
        val badgeText: String,
        val title: String,
        val body: String,
        val primaryButton: PrimaryButton,
        val closeButton: CloseButton
    ) {
        /**
         * Each styling field is optional and is applied only when non-null; a gradient needs both
         * the start and the end colour.
         */
        data class PrimaryButton(
            val text: String,
            @ColorRes val textColorRes: Int? = null,
            @ColorRes val backgroundColorRes: Int? = null,
            @ColorRes val backgroundStartColorRes: Int? = null,
            @ColorRes val backgroundEndColorRes: Int? = null,
            @DrawableRes val startIconRes: Int? = null,
            val onClick: (() -> Unit)? = null
        )

        data class CloseButton(
            val isVisible: Boolean,
            val onClick: (() -> Unit)? = null
        )
    }

    companion object {
        private val defaultStyleRes = AppStyles.safeDialog
    }
}
