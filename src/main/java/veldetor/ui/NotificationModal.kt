/*
 * Wraps a notification dialog with fixed content. Construction inflates the view, fills its image,
 * texts and button listeners, and then builds the AlertDialog. Button clicks pass the clicked view
 * and the dialog to the caller's lambdas, and show and dismiss return a Result instead of
 * throwing.
 */
package veldetor.ui

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import app.ui.extensions.AppDrawables
import app.ui.extensions.ResourceStrings
import veldetor.res.ReportSettingsStrings

class NotificationModal(
    context: Context,
    private val onPrimaryButtonClicked: (View, AlertDialog) -> Unit,
    private val onSecondaryButtonClicked: (View, AlertDialog) -> Unit,
) {
    /**
     * The click listeners in bindView refer to dialog before it is assigned. This works only
     * because clicks arrive after construction finishes, when dialog already holds the built
     * AlertDialog.
     */
    private val dialog = let {
        val view = NotificationModalView(context = context)
        bindView(view)
        createDialog(context, view)
    }

    private fun bindView(view: NotificationModalView) {
        view.withBinding { binding ->
            binding.mainImageView.setImageResource(AppDrawables.MODAL_MAIN_IMAGE)
            binding.mainImageView.isVisible = true
            binding.animationView.isVisible = false

            binding.titleView.setText(ReportSettingsStrings.MODAL_TITLE)
            binding.descriptionView.setText(ReportSettingsStrings.MODAL_DESCRIPTION)
            binding.primaryButton.setText(ReportSettingsStrings.PRIMARY_BUTTON)
            binding.secondaryButton.setText(ResourceStrings.SECONDARY_BUTTON)

            // The close button dismisses the dialog without calling either button callback.
            binding.closeButton.setOnClickListener {
                dialog.dismiss()
            }

            binding.primaryButton.setOnClickListener {
                onPrimaryButtonClicked.invoke(it, dialog)
            }
            binding.secondaryButton.setOnClickListener {
                onSecondaryButtonClicked.invoke(it, dialog)
            }
        }
    }

    fun dismissDialog() = dialog.dismissDialog()
    fun showDialog() = dialog.showDialog()
}
