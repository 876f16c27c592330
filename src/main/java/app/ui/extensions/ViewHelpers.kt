/*
 * Provides View and MenuItem helpers for visibility, one-side padding, ripple backgrounds and
 * custom menu action views. The padding helpers change one side and keep the other three.
 * addActionTextView builds a styled TextView, pads it, gives it a borderless ripple and sets it as
 * the item's action view. It also returns that view so callers can keep it.
 */
package app.ui.extensions

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import app.ui.view.DimensionChecks

fun View.setGone() {
    visibility = View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun MenuItem.setIconAlpha(alphaPercent: Int) {
    // Values outside 0..100 throw IllegalArgumentException.
    require(alphaPercent in 0..100) {
        "Invalid percentage {$alphaPercent}"
    }

    // Integer division rounds down. For example, 50 gives 50 * 255 / 100 = 127, and 100 gives 255.
    val alpha = (alphaPercent * 255 / 100).coerceAtLeast(0).coerceAtMost(255)

    // A menu item without an icon is left unchanged.
    icon?.alpha = alpha
}

fun View.setPaddingLeft(padding: Int) {
    setPadding(padding, paddingTop, paddingRight, paddingBottom)
}

fun View.setPaddingLeft(
    context: Context,
    @DimenRes padding: Int
) = setPaddingLeft(DimensionChecks.getPixelSize(padding, context))


fun View.setPaddingRight(padding: Int) {
    setPadding(paddingLeft, paddingTop, padding, paddingBottom)
}

fun View.setPaddingRight(
    context: Context,
    @DimenRes padding: Int
) = setPaddingRight(DimensionChecks.getPixelSize(padding, context))

fun View.setPaddingTop(padding: Int) {
    setPadding(paddingLeft, padding, paddingRight, paddingBottom)
}

fun View.setRippleBackground(
    rippleBackgroundType: RippleBackgroundType = RippleBackgroundType.DEFAULT
) {
    // Clickable and focusable are set first, so they remain set even if resolving the theme
    // attribute throws.
    try {
        isClickable = true
        isFocusable = true
        val outValue = TypedValue()
        context.theme.resolveAttribute(
            rippleBackgroundType.attrResId,
            outValue,
            true
        )
        setBackgroundResource(outValue.resourceId)
    } catch (e: Exception) {
        // Keep the current background when the theme attribute can't be applied
    }
}

fun MenuItem.setActionProgress(
    context: Context,
    visible: Boolean,
    @DimenRes paddingDp: Int,
    @DimenRes horizontalPaddingDp: Int? = null
) {

    // Passing false sets the action view to null, which removes the progress bar.
    actionView = if (visible) {
        ProgressBar(context).apply {
            val verticalPadding = DimensionChecks.getPixelSize(paddingDp, context)
            // Without a horizontal dimension, the bar gets vertical padding only.
            val horizontalPadding = if (horizontalPaddingDp != null) {
                DimensionChecks.getPixelSize(horizontalPaddingDp, context)
            } else 0
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }
    } else null
}

fun MenuItem.addActionTextView(
    context: Context,
    @StyleRes textAppearance: Int,
    onConfigureTextView: (TextView.() -> Unit)? = null
) = TextView(context).apply {
    // The overload without a Context exists only from API 23, so older devices use the deprecated
    // form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        setTextAppearance(textAppearance)
    } else {
        @Suppress("DEPRECATION")
        setTextAppearance(context, textAppearance)
    }

    // MenuIcons.PADDING is passed as a dimension resource id to both side-padding helpers.
    val paddingHorizontal = MenuIcons.PADDING
    setPaddingLeft(context, paddingHorizontal)
    setPaddingRight(context, paddingHorizontal)
    setRippleBackground(RippleBackgroundType.BORDERLESS)

    // Runs after the defaults, so the callback can override the appearance, padding or background.
    onConfigureTextView?.invoke(this)

    actionView = this
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

/**
 * False gives GONE rather than INVISIBLE, so the view also gives up its layout space.
 */
fun View.setVisibleIf(visible: Boolean) {
    if (visible) {
        setVisible()
    } else {
        setGone()
    }
}

/**
 * The visibility helpers above in call form, for callers that pass the view as an argument.
 */
object ViewHelpers {
    fun setVisible(view: View) = view.setVisible()

    fun setInvisible(view: View) = view.setInvisible()

    fun setGone(view: View) = view.setGone()
}
