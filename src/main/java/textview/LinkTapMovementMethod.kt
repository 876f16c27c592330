package textview

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.MotionEvent
import android.widget.TextView

/**
 * Movement method that hands a tapped link's URL to a listener first; when the listener does not
 * consume it (returns false), the link opens as usual.
 */
class LinkTapMovementMethod : LinkMovementMethod() {
    private var onLinkTapListener: ((TextView, String) -> Boolean)? = null

    fun setOnLinkTapListener(listener: (TextView, String) -> Boolean): LinkTapMovementMethod = apply {
        onLinkTapListener = listener
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            if (layout != null) {
                val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                val span = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
                if (span != null) {
                    if (onLinkTapListener?.invoke(widget, span.url) != true) span.onClick(widget)
                    return true
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    companion object {
        fun attachTo(textView: TextView): LinkTapMovementMethod =
            LinkTapMovementMethod().also { textView.movementMethod = it }

        /**
         * Links of the given Linkify mask (1 = web URLs) are made in the view's text first.
         */
        fun attachWithLinkMask(linkMask: Int, textView: TextView): LinkTapMovementMethod {
            Linkify.addLinks(textView, linkMask)
            return attachTo(textView)
        }
    }
}
