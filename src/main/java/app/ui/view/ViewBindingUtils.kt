/*
 * Extension helpers that push image and text models into Android views.
 */
package app.ui.view

import android.widget.ImageView
import android.widget.TextView
import app.media.ImageSource
import app.text.TextSource

object ViewBindingUtils {
    fun ImageView.bindImage(imageModel: ImageSource) {
        // If the image is not a resource, the view keeps whatever it showed before.
        imageModel.asResource()?.let { resource ->
            this.setImageResource(resource.drawableResId)
        }
    }

    fun TextView.bindText(textModel: TextSource) {
        val displayText = when (textModel) {
            is TextSource.ResourceText -> context.getString(textModel.stringResId)
            is TextSource.LiteralText -> textModel.rawValue
        }
        text = displayText
    }
}
