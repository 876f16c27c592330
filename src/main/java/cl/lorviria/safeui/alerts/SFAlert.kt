/*
 * Shows an alert with an image, title, description and button, filled from XML attributes during
 * construction. The constructor inflates the binding, copies the attributes into fields, then
 * pushes the image and button text into the child views. Title and description remain editable
 * through their setters, and the button forwards clicks to the most recently registered action.
 */
package cl.lorviria.safeui.alerts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.extensions.AppStyleables
import app.ui.binding2.SFAlertBinding

class SFAlert @JvmOverloads constructor(
        context: Context,
        val attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
        private lateinit var binding: SFAlertBinding
        private var drawableImage = -1
        var title = ""
                set(value) {
                        binding.tvTitle.text = value
                        field = value
                }
        var description = ""
                set(value) {
                        binding.tvDescription.text = value
                        field = value
                }
        private lateinit var buttonText: String
        private var onClickButton: (() -> Unit)? = null

        /**
         * The binding must exist before readAttributes, because assigning title and description
         * there runs setters that write to it. bindContent comes last because it needs
         * drawableImage and buttonText already read.
         */
        init {
                inflateBinding(context)
                readAttributes()
                bindContent()
        }

        private fun inflateBinding(context: Context) {
                binding = SFAlertBinding.inflate(LayoutInflater.from(context), this, true)
        }

        private fun readAttributes() {
                val attributes = context.obtainStyledAttributes(
                        attrs,
                        AppStyleables.SFAlert
                )
                with(attributes) {
                        drawableImage = getResourceId(
                                AppStyleables.SFAlert_drawableImage,
                                -1
                        )
                        title = getString(AppStyleables.SFAlert_title) ?: ""
                        description = getString(AppStyleables.SFAlert_description) ?: ""
                        buttonText = getString(AppStyleables.SFAlert_buttonText) ?: ""
                }
                attributes.recycle()
        }

        private fun bindContent() {
                binding.ivAlert.setImageResource(drawableImage)
                binding.btnAlert.text = buttonText
                // The lambda looks up onClickButton at click time, so an action set after
                // construction still takes effect; with none set, clicks do nothing.
                binding.btnAlert.onClick = { onClickButton?.invoke() }
        }

        fun setOnClickButton(action: () -> Unit) {
                onClickButton = action
        }
}
