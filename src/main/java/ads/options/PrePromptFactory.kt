/*
 * Builds a pre-prompt alert dialog with an image, a "new" badge, a title, a body and one primary
 * button, all from resources. It returns the dialog without showing it.
 */
package ads.options

import ads.resources.DrawableIds
import ads.resources.StringIds
import android.content.Context
import app.dialog2.SafeAlertDialog
import app.dialog2.SafeAlertDialog.DialogConfig

object PrePromptFactory {

    fun createPrompt(context: Context): SafeAlertDialog {
        // The close button is hidden, so the primary button is the only button this config sets.
        val config = DialogConfig(
            imageRes = DrawableIds.pre_prompt_image,
            badgeText = context.getString(StringIds.pre_prompt_new_badge_title),
            title = context.getString(StringIds.pre_prompt_title),
            body = context.getString(StringIds.pre_prompt_subtitle),
            primaryButton = DialogConfig.PrimaryButton(
                text = context.getString(StringIds.pre_prompt_cta_title)
            ),
            closeButton = DialogConfig.CloseButton(
                isVisible = false
            )
        )

        // The caller owns showing and dismissing the returned dialog.
        return SafeAlertDialog(context, config)
    }
}
