/*
 * Builds a padded, styled TextView whose links are handed to the caller on tap, and wraps it in a
 * ScrollView unless scrollable is false. The padding arguments are dimension resource ids, which a
 * private helper turns into pixels before the view is made.
 */
package app.ui.view

import android.content.Context
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.ui.extensions.AppStyles
import app.ui.extensions.BadgeConstants
import app.ui.extensions.MenuIcons
import textview.setOnUrlTap

/**
 * Builds text views with clickable links, optionally wrapped in a scroll view.
 */
object MessageViewBuilder {
    fun createMessageView(
        context: Context,
        message: CharSequence,
        scrollable: Boolean = true,
        textAppearance: Int = AppStyles.messageText,
        linkColorRes: Int = BadgeConstants.linkColor,
        paddingLeftRes: Int = MenuIcons.horizontalPadding,
        paddingRightRes: Int = MenuIcons.horizontalPadding,
        paddingTopRes: Int = MenuIcons.verticalPadding,
        paddingBottomRes: Int = MenuIcons.verticalPadding,
        onUrlSelected: (String) -> Boolean
    ): View {
        val left = getDimensionPixels(context, paddingLeftRes)
        val right = getDimensionPixels(context, paddingRightRes)
        val top = getDimensionPixels(context, paddingTopRes)
        val bottom = getDimensionPixels(context, paddingBottomRes)

        val messageView = TextView(context).apply {
            text = message
            linksClickable = true
            setOnUrlTap(onUrlSelected)
            setLinkTextColor(ContextCompat.getColor(context, linkColorRes))
            setPadding(left, top, right, bottom)
            // The appearance is applied after the link color, so a textColorLink in that style
            // would replace linkColorRes.
            TextViewCompat.setTextAppearance(this, textAppearance)
        }

        // With scrollable false the bare TextView is returned, and the caller must supply any
        // scrolling.
        if (!scrollable) {
            return messageView
        }

        return ScrollView(context).apply {
            addView(messageView)
        }
    }

    /**
     * getDimension returns a float in pixels and toInt truncates it, so 16.5 becomes 16.
     */
    private fun getDimensionPixels(context: Context, resId: Int): Int {
        return context.resources.getDimension(resId).toInt()
    }
}
