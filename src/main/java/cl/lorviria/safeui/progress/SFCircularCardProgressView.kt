/*
 * Hosts an inflated spinner layout inside a MaterialCardView and exposes that spinner. After each
 * measure pass, when the width and height specs are identical, the corner radius is set to half
 * the measured width, which turns a square card into a circle.
 */
package cl.lorviria.safeui.progress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import app.ui.binding2.ProgressCardBinding
import com.google.android.material.card.MaterialCardView

class SFCircularCardProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {
    private val binding = ProgressCardBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    val progressView: ProgressBar
        get() = binding.spinner
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The card is only made round when both measure specs are equal
        if(widthMeasureSpec != heightMeasureSpec) return
        runCatching {
            // Integer division comes first, so a measured width of 101 gives a radius of 50f;
            // runCatching swallows any exception from setting it.
            radius = (measuredWidth / 2).toFloat()
        }
    }
}
