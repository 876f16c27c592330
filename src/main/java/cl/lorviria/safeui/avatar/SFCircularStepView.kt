/*
 * Draws a circular step badge: a centred TextView over a fixed circular background, with its text
 * settable from XML or code. Construction creates and adds the TextView with a default text
 * appearance, then reads the text attribute, recycles, sets the background and shows the text.
 * Later assignments to the text property are stored and forwarded to the same TextView.
 */
package cl.lorviria.safeui.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import app.ui.extensions.AppDrawables
import app.ui.extensions.AppStyles
import app.ui.extensions.AppStyleables

/**
 * This class implements a step view
 */
class SFCircularStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created in initViews before any text is applied; applyText and the text setter both require
     * it to be initialised.
     */
    private lateinit var textView: TextView

    var text: CharSequence? = null
        set(value) {

            // set value
            field = value

            // apply text
            applyText(
                text = text
            )
        }

    init {

        // setup views
        initViews(
            attrs = attrs,
            defStyleAttr = defStyleAttr
        )
    }

    // region Views initialization

    private fun initViews(
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) {

        // Requests wrap-content sizing for the badge itself; a parent that adds this view with its
        // own params may replace these.
        this.apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        textView = TextView(
            context
        ).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
            TextViewCompat.setTextAppearance(
                this,
                defaultStyleRes
            )
        }.also { textView ->
            addView(
                textView
            )
        }

        // The XML text goes straight to applyText rather than through the text property, so the
        // property reads null until code assigns it.
        context.obtainStyledAttributes(
            attrs,
            AppStyleables.SFCircularStepView,
            defStyleAttr,
            AppStyles.deepLinkNavigatorFactory
        ).apply {

            // load attribute values
            val stepsText = getText(
                AppStyleables.SFCircularStepView_text
            )

            // recycle attributes
            recycle()

            // setup background
            setBackgroundRes(
                AppDrawables.bg_circular_step
            )

            // setup text
            applyText(
                text = stepsText
            )
        }
    }

    private fun setBackgroundRes(
        @DrawableRes bgRes: Int
    ) {

        // set background
        setBackgroundResource(
            bgRes
        )
    }

    /**
     * Returns the TextView so a caller can chain on it; both the setter and initViews ignore the
     * return value.
     */
    private fun applyText(
        text: CharSequence?
    ): TextView {

        // apply text
        return textView.apply {

            // apply text
            setText(
                text
            )
        }
    }

    // endregion

    companion object {
        @StyleRes
        val defaultStyleRes = AppStyles.clearLegacyPreferences
    }
}
