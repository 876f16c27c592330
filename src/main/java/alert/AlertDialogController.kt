/*
 * Builds a Material dialog around an AlertView filled with fixed logo, title, body, button and
 * animation resources, and routes its clicks. The dialog is created in the constructor, and show
 * and dismiss only delegate to it. The extra view closes the dialog directly. The primary button
 * and the linked body part call the Config callbacks and pass this controller, so the caller can
 * dismiss it.
 */
package alert

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import resources.R

class AlertDialogController(context: Context, config: Config) {

  private var dialog: AlertDialog? = buildDialog(context, config)

  private fun buildDialog(context: Context, config: Config): AlertDialog {
    val alertView = AlertView(context).apply {
      alertLogo(R.drawable.alert_logo)
      title(R.string.alert_title)
      body(context.getString(R.string.alert_body, context.getString(R.string.here_title)))
      buttonText(context.getString(R.string.premium_user_success_button))
      animation(R.raw.alert_animation)
      onButtonClick { view ->
        config.onPrimaryButtonSelected(view, this@AlertDialogController)
      }
      // This runs after body() so that the link is applied to the body text already set, which
      // contains the same here_title string.
      bodyWithLink(context.getString(R.string.here_title)) {
        config.onBodyClickSelected(this@AlertDialogController)
      }
    }
    val builder = MaterialAlertDialogBuilder(context, R.style.alert_dialog_theme)
      .setView(alertView)
    val dialog = builder.create()
    // The listener is attached after create() because it needs the created dialog to dismiss.
    alertView.onExtraClick {
      dialog.dismiss()
    }
    return dialog
  }

  fun dismiss() {
    dialog?.dismiss()
  }

  fun show() {
    dialog?.show()
  }

  data class Config(
    val onBodyClickSelected: (AlertDialogController) -> Unit,
    val onPrimaryButtonSelected: (View, AlertDialogController) -> Unit,
  )
}
