/*
 * Displays an avatar that is either an image or an initials placeholder, and switches between the
 * two by visibility. Construction reads the label text, label style and image source from
 * attributes and recycles them. It then inflates the avatar layout into this view, and only after
 * that applies the values to the children. The child views are looked up lazily by id, so their
 * first access must come after that inflation. Callers choose which child shows through
 * setContentType.
 */
package cl.lorviria.safeui.avatar

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatImageView
import cl.lorviria.safeui.emptystates.SFInitialsView
import app.ui.extensions.AppIds
import app.ui.extensions.AppLayouts
import app.ui.extensions.AppStyles
import app.ui.extensions.AppStyleables

class SFAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class ViewType {
        IMAGE,
        PLACEHOLDER
    }

    /**
     * Resolved on first access and then cached; within this class that first access happens in
     * readAttributes, after the layout has been inflated.
     */
    val imageView: AppCompatImageView by lazy {
        findViewById<AppCompatImageView>(
            AppIds.avatarImage
        )
    }
    val placeholderView: SFInitialsView by lazy {
        findViewById<SFInitialsView>(
            AppIds.avatarPlaceholder
        )
    }

    init {
        readAttributes(
            attrs,
            defStyleAttr
        )
    }

    private fun setPlaceholderLabel(
        text: CharSequence?,
        @StyleRes textStyle: Int
    ) {
        with(
            placeholderView
        ) {
            labelText =
                text
            labelTextStyle =
                textStyle
        }
    }

    private fun readAttributes(
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) {
        // Values are read before recycle and used only afterwards, because the children they
        // target do not exist until the inflate call below.
        with(
            context.obtainStyledAttributes(
                attrs,
                AppStyleables.SFAvatarView,
                defStyleAttr,
                AppStyles.deepLinkNavigatorFactory
            )
        ) {

            // read text attributes
            val text = getText(
                AppStyleables.SFAvatarView_labelText
            )
            // -1 marks a missing style and is passed on to the placeholder unchanged. The image
            // source uses the same -1 sentinel, which setImageSrc skips.
            val textStyle = getResourceId(
                AppStyleables.SFAvatarView_labelTextStyle,
                -1
            )

            // read image attributes
            val sourceId = getResourceId(
                AppStyleables.SFAvatarView_imageSrc,
                -1
            )

            // recycle attributes
            recycle()

            // inflate view
            LayoutInflater.from(
                context
            ).inflate(
                AppLayouts.sf_avatar_view,
                this@SFAvatarView,
                true
            )

            // setup string placeholder
            setPlaceholderLabel(
                text,
                textStyle
            )

            // setup image
            setImageSrc(
                sourceId
            )
        }
    }

    private fun setImageSrc(
        @DrawableRes srcId: Int
    ) {
        if (srcId == -1)
            return
        // Any Throwable from loading the drawable is logged rather than rethrown, so construction
        // continues past a bad resource id.
        try {
            imageView.setImageResource(
                srcId
            )
        } catch (error: Throwable) {
            error.printStackTrace()
            Log.e(
                "SFAvatarView",
                "Error loading source Id {$srcId} | error message: ${error.message}"
            )
        }
    }

    fun setContentType(
        type: ViewType
    ) {
        // After either call exactly one child is visible. The other is GONE, which also frees the
        // layout space the hidden child would take.
        when (
            type
        ) {
            ViewType.IMAGE -> {
                placeholderView.setVisibility(
                    View.GONE
                )
                imageView.setVisibility(
                    View.VISIBLE
                )
            }
            ViewType.PLACEHOLDER -> {
                placeholderView.setVisibility(
                    View.VISIBLE
                )
                imageView.setVisibility(
                    View.GONE
                )
            }
        }
    }

    companion object
}
