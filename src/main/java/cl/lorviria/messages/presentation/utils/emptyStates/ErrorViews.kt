/*
 * Shows error alert dialogs through one process-wide instance and remembers the last dialog shown,
 * so that dialog can be closed later. Builder.build creates and stores that instance, and it must
 * run before instance() is called, or that call throws. showErrorDialog fills a missing title or
 * description from the Config string resources and appends an optional detail in parentheses. It
 * then records the dialog, and closeErrorDialog dismisses it and forgets it.
 */
package cl.lorviria.messages.presentation.utils.emptyStates

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogStyle
import resources.Strings

class ErrorViews(private val config: Config = Config.default()) {

	companion object {
		/**
		 * Set only by Builder.build and null until then.
		 */
		private var instance: ErrorViews? = null

		@JvmStatic
		fun isInitialized(): Boolean {
			return instance != null
		}

		@JvmStatic
		fun instance(): ErrorViews = instance
			?: throw IllegalStateException("Be sure to call ErrorViews.Builder().build() before using ErrorViews.instance()")
	}

	/**
	 * Holds only the most recently shown dialog, so earlier dialogs that are still open are not
	 * tracked.
	 */
	private var currentErrorDialog: AlertDialog? = null

	private fun concatKeyTo(text: String?, defaultContentId: Int, context: Context, suffix: String?): String = if (text == null) {
		concatKeyTo(context.getString(defaultContentId), suffix)
	} else {
		concatKeyTo(text, suffix)
	}

	/**
	 * A null or blank suffix leaves the text unchanged. For example, text "Failed" with suffix
	 * "E42" gives "Failed (E42)".
	 */
	private fun concatKeyTo(text: String, suffix: String?): String = if (suffix == null || suffix.isBlank()) {
		text
	} else text + " ($suffix)"

	data class Config(
		val dialogStyle: DialogStyle,
		val dialogTitleId: Int,
		val dialogDescriptionId: Int,
		val dialogPositiveActionId: Int,
	) {
		companion object {
			fun default(): Config {
				return Config(
					DialogStyle.BASIC_RED,
					Strings.errorDialogTitle,
					Strings.errorDialogDescription,
					Strings.errorDialogPositiveAction
				)
			}
		}
	}

	/**
	 * Builder for ErrorViews.
	 * Creates the shared instance returned by [ErrorViews.instance].
	 */
	class Builder {
		fun build(): ErrorViews {
			// Each call replaces the stored instance with a new one using Config.default(), so a
			// dialog tracked by the old instance can no longer be reached through instance().
			instance = ErrorViews()
			return instance()
		}
	}

	/**
	 * Closes currently opened dialog. If there is no current dialog, this method does nothing.
	 * @return returns true if current dialog was closed, false otherwise
	 */
	fun closeErrorDialog(): Boolean {
		// dismiss() returns Unit, so the elvis returns false only when no dialog is tracked.
		currentErrorDialog?.dismiss() ?: return false

		currentErrorDialog = null

		return true
	}

	/**
	 * Shows default error dialog.
	 * Passing null title or description uses the string resources from [config].
	 */
	fun showErrorDialog(
		context: Context,
		title: String? = null,
		description: String? = null,
		detail: String? = null,
		cancelable: Boolean = true,
		positiveActionId: Int = config.dialogPositiveActionId,
		positiveAction: () -> Unit = {}
	): AlertDialog? {

		val dialogStyle = config.dialogStyle
		// The detail text is appended only to the description, never to the title.
		val dialogTitle = title ?: context.getString(config.dialogTitleId)
		val dialogDescription = concatKeyTo(description, config.dialogDescriptionId, context, detail)
		val positiveButton = positiveActionId to positiveAction

		return AlertDialogHelper.createTitleMessageDialog(
			context = context,
			style = dialogStyle,
			titleText = dialogTitle,
			messageText = dialogDescription,
			canCancel = cancelable,
			positiveAction = positiveButton
		).also { dialog ->
			currentErrorDialog = dialog
			// The identity check stops an older dialog's late dismissal from clearing the
			// reference to a newer dialog.
			dialog?.setOnDismissListener { if (currentErrorDialog === dialog) currentErrorDialog = null }
		}
	}
}
