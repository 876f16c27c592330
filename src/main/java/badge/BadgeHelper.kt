/*
 * Creates a badge drawable, styles it from the constructor arguments and pins it to one toolbar
 * view at once, so the helper is ready as soon as it is built. Later calls read or change that
 * same badge, and setNumber stores the count and then picks show or hide.
 */
package badge

import android.content.Context
import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import ui.R

class BadgeHelper(
    context: Context,
    private val toolbar: Toolbar,
    private val containerId: Int,
    @ColorRes backgroundColor: Int? = null,
    @ColorRes textColor: Int? = null,
    maxCharacterCount: Int? = DEFAULT_MAX_CHARACTER_COUNT,
    horizontalOffset: Int? = DEFAULT_HORIZONTAL_OFFSET,
    verticalOffset: Int? = DEFAULT_VERTICAL_OFFSET,
) {

    /**
     * Every access goes through requireNotNull, which throws IllegalArgumentException if this is
     * ever null.
     */
    private var badge: BadgeDrawable? = BadgeDrawable.create(context)

    init {
        badge?.apply {
            // A null argument falls back to the shared badge colour resources or to the companion
            // defaults.
            setBackgroundColor(ContextCompat.getColor(context, backgroundColor ?: R.color.badge_background))
            setBadgeTextColor(ContextCompat.getColor(context, textColor ?: R.color.badge_text))
            setMaxCharacterCount(maxCharacterCount ?: DEFAULT_MAX_CHARACTER_COUNT)
            setHorizontalOffset(horizontalOffset ?: DEFAULT_HORIZONTAL_OFFSET)
            setVerticalOffset(verticalOffset ?: DEFAULT_VERTICAL_OFFSET)
        }

        // Runs after styling, so the badge is already configured when it is attached.
        attachBadge()
    }

    private fun attachBadge() {
        BadgeUtils.attachBadgeDrawable(
            requireNotNull(badge),
            this.toolbar,
            this.containerId
        )
    }

    val number: Int
        get() = requireNotNull(badge).number

    val isVisible: Boolean
        get() = requireNotNull(badge).isVisible

    fun setNumber(number: Int) {
        requireNotNull(badge).number = number

        // The badge is only shown for a positive count
        if (number <= 0) hide()
        else show()
    }

    fun show() {
        requireNotNull(badge).setVisible(true)
    }

    fun hide() {
        requireNotNull(badge).setVisible(false)
    }

    private companion object {
        const val DEFAULT_MAX_CHARACTER_COUNT = 16
        const val DEFAULT_HORIZONTAL_OFFSET = 10
        const val DEFAULT_VERTICAL_OFFSET = 3
    }
}
