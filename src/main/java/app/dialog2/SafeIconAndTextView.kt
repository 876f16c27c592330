/*
 * Shows an icon beside a line of text by inflating a fixed layout into itself during construction.
 * Its src, text and textResId properties push their values into the child image and text views.
 * Those children are found lazily on first use, after init has already attached the layout.
 */
package app.dialog2

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.extensions.AppIds
import app.ui.extensions.AppLayouts

class SafeIconAndTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val imageView: AppCompatImageView by lazy {
        findViewById<AppCompatImageView>(AppIds.imageView)
    }

    val textView: TextView by lazy {
        findViewById<TextView>(AppIds.textView)
    }

    /**
     * A null value keeps the current image; a non-null id is applied before it is stored.
     */
    var src: Int? = null
        set(value) {
            value?.let(::setImageSrc)
            field = value
        }

    /**
     * Setting null clears the displayed text.
     */
    var text: String? = null
        set(value) {
            textView.text = value
            field = value
        }

    /**
     * Writes the same TextView as text, so whichever property is set last wins; null leaves the
     * text unchanged.
     */
    var textResId: Int? = null
        set(value) {
            value?.let(textView::setText)
            field = value
        }


    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(AppLayouts.safeIconAndText, this, true)
    }

    private fun setImageSrc(@DrawableRes resourceId: Int) {
        // A failed load is logged under the class's tag and swallowed, so the view stays on screen
        // without the icon.
        try {
            imageView.setImageResource(resourceId)
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.e(
                "SFIconAndTextView",
                "Error loading source Id {$resourceId} | error message: ${e.message}"
            )
        }
    }
}
