/*
 * Wraps an alert dialog around a NotificationModalView that shows a static illustration and one
 * button. The view's content is filled in once its binding exists: the image is shown, the
 * animation and primary button are hidden, and the texts are set. The close button dismisses the
 * dialog. The secondary button passes the clicked view and the dialog to the caller's lambda, so
 * the caller decides what happens next. Reading result or secondaryResult acts on the dialog
 * itself.
 */
package veldetor.ui

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.extensions.AppDrawables
import resources.ReportSettingsStrings
import result.Result

class SingleButtonDialog(
    context: Context,
    private val onSecondaryButtonClicked: (View, AlertDialog) -> Unit,
) {

    private val dialog: AlertDialog

    /**
     * Each read calls dismissDialog, so reading this acts on the dialog.
     */
    val result: Result<Unit>
        get() = dialog.dismissDialog()

    /**
     * Each read calls showDialog, so reading this property shows the dialog.
     */
    val secondaryResult: Result<Unit>
        get() = dialog.showDialog()

    init {
        // setupContent runs on the view before the dialog is built from it.
        dialog = createDialog(context, contentView = NotificationModalView(context).also {
            setupContent(it)
        })
    }

    private fun setupContent(modalView: NotificationModalView) {
        with(modalView) {
            onViewBindingCreated {
                mainImageView.apply {
                    setImageResource(AppDrawables.illustration_report_single_button)
                    visibility = View.VISIBLE
                }
                animationView.visibility = View.GONE
                titleView.setText(ReportSettingsStrings.market_report_single_button_title)
                descriptionView.setText(ReportSettingsStrings.market_report_single_button_description)
                primaryButton.visibility = View.GONE
                secondaryButton.setText(ReportSettingsStrings.market_report_single_button_button)
                // These listeners read dialog when clicked, not when they are set up during init.
                closeButton.setOnClickListener { dialog.dismiss() }
                secondaryButton.setOnClickListener { view ->
                    onSecondaryButtonClicked.invoke(view, dialog)
                }
            }
        }
    }
}
