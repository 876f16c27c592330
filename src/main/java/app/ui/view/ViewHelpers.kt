package app.ui.view

import android.widget.ImageView
import android.widget.TextView
import app.media.ImageSource
import app.text.TextSource
import app.ui.view.ViewBindingUtils.bindImage
import app.ui.view.ViewBindingUtils.bindText

/**
 * ViewBindingUtils' binders in call form, for callers that pass the view as an argument.
 */
object ViewHelpers {
    fun setIcon(view: ImageView, icon: ImageSource) = view.bindImage(icon)

    fun setText(view: TextView, text: TextSource) = view.bindText(text)
}
