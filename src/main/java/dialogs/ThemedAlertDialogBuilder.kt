package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * AlertDialog builder that takes the dialog theme as a style resource; 0 keeps the theme's
 * default alert dialog style.
 */
open class ThemedAlertDialogBuilder @JvmOverloads constructor(
    context: Context,
    themeResId: Int = 0,
) : AlertDialog.Builder(context, themeResId)
