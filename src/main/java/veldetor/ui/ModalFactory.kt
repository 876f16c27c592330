/*
 * Java-callable factory that adapts a ModalListener or a SecondaryButtonListener to the
 * two-argument click lambdas the dialog classes take. The clicked view and the dialog passed to
 * those lambdas are dropped. Listeners therefore receive no arguments and must keep their own
 * reference to the dialog if they need to dismiss it.
 */
package veldetor.ui

import android.content.Context

object ModalFactory {
    @JvmStatic
    fun createTwoButtonDialog(
        context: Context,
        listener: ModalListener,
    ): NotificationModal {
        return NotificationModal(
            context = context,
            onPrimaryButtonClicked = { _, _ ->
                listener.onPrimaryButtonClicked()
            },
            onSecondaryButtonClicked = { _, _ ->
                listener.onSecondaryButtonClicked()
            },
        )
    }

    @JvmStatic
    fun createTwoButtonDialogView(
        context: Context,
        listener: ModalListener,
    ): TwoButtonDialog {
        return TwoButtonDialog(
            context = context,
            onPrimaryButtonClicked = { _, _ ->
                listener.onPrimaryButtonClicked()
            },
            onSecondaryButtonClicked = { _, _ ->
                listener.onSecondaryButtonClicked()
            }
        )
    }

    @JvmStatic
    fun createOneButtonDialog(
        context: Context,
        listener: SecondaryButtonListener,
    ): SingleButtonDialog {
        return SingleButtonDialog(
            context = context,
            onSecondaryButtonClicked = { _, _ ->
                listener.onSecondaryButtonClicked()
            }
        )
    }
}
