/*
 * A compound view that inflates a fixed layout into itself to show a logo, a title and a Lottie
 * animation. XML attributes, with a default style as fallback, are read once in init and then
 * passed through the text and logoSrc setters. Those setters write straight into the child views.
 * The child views are found lazily, so they resolve only once the layout has been inflated.
 */
package cl.lorviria.subscriptions.core.shared.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import res.Ids
import res.Layouts
import res.Styleables
import res.Styles

class SFShiningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These lookups must not run before applyAttributes inflates the layout, or the missing view
     * would be cached.
     */
    val logoView by lazy { findViewById<AppCompatImageView>(Ids.logo) }
    val titleView by lazy { findViewById<TextView>(Ids.title) }
    val animationView by lazy { findViewById<LottieAnimationView>(Ids.animation) }

    var text: CharSequence? = null
        set(value) {
            field = value
            titleView.text = field
        }

    var logoSrc: Int? = null
        set(value) {
            field = value
            value?.let { setLogoViewSrc(it) }
        }

    init {
        applyAttributes(attrs, defStyleAttr)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.obtainStyledAttributes(
            attrs,
            Styleables.shiningView,
            defStyleAttr,
            Styles.shiningView
        )
        // attributes
        val attrLogo = ta.getResourceId(Styleables.shiningViewLogoSrc, -1)
        val attrTitle = ta.getText(Styleables.shiningViewText)
        // Both values are read before recycling, because the typed array is unusable afterwards.
        // The setters run only after inflation, since they reach into the child views.
        ta.recycle()

        // view
        LayoutInflater.from(context).inflate(Layouts.shiningView, this, true)
        // apply attributes
        logoSrc = attrLogo
        text = attrTitle
    }

    private fun setLogoViewSrc(@DrawableRes icon: Int) {
        // -1 is the no-logo default from applyAttributes, so the image stays as the layout defines
        // it. A failing resource lookup is printed instead of thrown.
        if (icon == -1) return
        runCatching { logoView.setImageResource(icon) }
            .exceptionOrNull()?.printStackTrace()
    }

}
