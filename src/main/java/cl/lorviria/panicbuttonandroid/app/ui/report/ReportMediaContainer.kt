package cl.lorviria.panicbuttonandroid.app.ui.report

import android.content.Context
import android.util.AttributeSet

import im.ene.toro.widget.Container

/**
 * Container that skips [onAttachedToWindow] while shown in the layout editor.
 */
class ReportMediaContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : Container(context, attrs, defStyleAttr) {

    override fun onAttachedToWindow() {
        // The parent's attach logic is skipped only in the layout editor. At runtime isInEditMode
        // is false and it runs normally.
        if (isInEditMode) return
        super.onAttachedToWindow()
    }
}
