/*
 * Provides an empty-state panel with an image, a title, a description and a button, filled in from
 * XML attributes. The init block runs three steps in a fixed order: it inflates the binding, reads
 * the styled attributes into the fields, and then pushes those fields into the views. Visibility
 * is decided only in that last step. The public setters afterwards change text or the image but
 * never visibility.
 */
package cl.lorviria.safeui.emptystates

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding2.SFEmptyStateBinding
import app.ui.extensions.AppStyleables
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import app.ui.view.DimensionChecks

class SFEmptyState @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {

    private lateinit var binding: SFEmptyStateBinding
    private var imageResId: Int = -1
    private lateinit var titleText: String
    private lateinit var descriptionText: String
    private lateinit var buttonText: String
    private var onButtonClickAction: (() -> Unit)? = null

    init {
        inflateBinding(context)
        // Must run before bindViews, because bindViews reads these lateinit strings and would
        // throw if they were still unset.
        readAttributes()
        bindViews()
    }

    private fun inflateBinding(context: Context) {
        binding = SFEmptyStateBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun readAttributes() {
        val typedArray =
            context.obtainStyledAttributes(attrs, AppStyleables.SFEmptyState)
        // A missing image attribute leaves -1 here, and bindViews then leaves the image view as
        // inflated.
        imageResId = typedArray.getResourceId(AppStyleables.SFEmptyState_image, -1)
        titleText = typedArray.getString(AppStyleables.SFEmptyState_title).orEmpty()
        descriptionText =
            typedArray.getString(AppStyleables.SFEmptyState_description).orEmpty()
        buttonText =
            typedArray.getString(AppStyleables.SFEmptyState_buttonText).orEmpty()
        // Recycle only after every read, since the TypedArray can't be used once it is recycled.
        typedArray.recycle()
    }

    private fun bindViews() {
        if (DimensionChecks.isValidResId(imageResId)) {
            binding.image.setImageResource(imageResId)
        }

        // An empty string comes from a missing attribute via orEmpty, so a view absent from XML is
        // set gone, and setTitle later won't show it again.
        if (titleText.isEmpty()) {
            binding.title.setGone()
        } else {
            binding.title.setVisible()
            binding.title.text = titleText
        }

        if (descriptionText.isEmpty()) {
            binding.description.setGone()
        } else {
            binding.description.setVisible()
            binding.description.text = descriptionText
        }

        if (buttonText.isEmpty()) {
            binding.button.setGone()
        } else {
            binding.button.setVisible()
            binding.button.text = buttonText
            // The lambda reads onButtonClickAction at click time, so an action set after
            // construction still fires; it is wired only if the XML button text was non-empty.
            binding.button.onClick = {
                onButtonClickAction?.invoke()
            }
        }
    }

    fun setImage(imageRes: Int) {
        imageResId = imageRes
        binding.image.setImageResource(imageResId)
    }

    fun setTitle(title: String) {
        titleText = title
        binding.title.text = titleText
    }

    fun setDescription(description: String) {
        descriptionText = description
        binding.description.text = descriptionText
    }

    fun setButtonText(text: String) {
        buttonText = text
        binding.button.text = buttonText
    }

    fun setOnButtonClickAction(action: () -> Unit) {
        onButtonClickAction = action
    }
}
