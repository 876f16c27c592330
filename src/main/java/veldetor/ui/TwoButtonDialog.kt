/*
 * Wraps an alert dialog around a NotificationModalView that plays an animation and offers two
 * buttons. The content is filled in once the view binding exists: the animation is loaded, the
 * static image is hidden, and the title, description and both button texts are set. The close
 * button dismisses the dialog. Each of the other two buttons passes the clicked view and the
 * dialog to its own caller-supplied lambda. primaryResult and secondaryResult act on the dialog
 * each time they are read.
 */
package veldetor.ui

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import resources.ReportSettingsAnimations
import resources.ReportSettingsStrings
import result.Result

class TwoButtonDialog(
    context: Context,
    private val onPrimaryButtonClicked: (View, AlertDialog) -> Unit,
    private val onSecondaryButtonClicked: (View, AlertDialog) -> Unit,
) {

    private val dialog: AlertDialog

    /**
     * Each read calls dismissDialog, so reading this property acts on the dialog.
     */
    val primaryResult: Result<Unit>
        get() = dialog.dismissDialog()

    /**
     * Each read calls showDialog, so reading this property shows the dialog.
     */
    val secondaryResult: Result<Unit>
        get() = dialog.showDialog()

    init {
        // setupContent runs on the view before createDialog receives it.
        dialog = createDialog(context, contentView = NotificationModalView(context).also {
            setupContent(it)
        })
    }

    private fun setupContent(modalView: NotificationModalView) {
        with(modalView) {
            onViewBindingCreated {
                val lottie = animationView
                lottie.setAnimation(ReportSettingsAnimations.ANIMATION_TWO_BUTTONS)
                mainImageView.visibility = View.GONE
                titleView.setText(ReportSettingsStrings.market_report_settings_title)
                descriptionView.setText(ReportSettingsStrings.market_report_settings_description)
                primaryButton.setText(ReportSettingsStrings.market_report_settings_button_primary)
                secondaryButton.setText(ReportSettingsStrings.market_report_settings_button_secondary)
                // The click lambdas read dialog at click time, not when they are registered during
                // init.
                closeButton.setOnClickListener { dialog.dismiss() }
                primaryButton.setOnClickListener { view ->
                    onPrimaryButtonClicked.invoke(view, dialog)
                }
                secondaryButton.setOnClickListener { view ->
                    onSecondaryButtonClicked.invoke(view, dialog)
                }
            }
        }
    }
}
