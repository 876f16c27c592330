/*
 * Each function attaches LinkTapMovementMethod to the TextView and forwards the tapped URL to the
 * lambda, returning its Boolean to the listener. The default variant passes Linkify.WEB_URLS as
 * the link type.
 */
package textview

import android.text.util.Linkify
import android.widget.TextView

/**
 * Extension functions for handling URL clicks
 */

fun TextView.setOnUrlTap(onUrlTap: (String) -> Boolean) {
    LinkTapMovementMethod.attachTo(this).setOnLinkTapListener { view, url ->
        onUrlTap(url)
    }
}

fun TextView.setOnUrlTapForType(type: Int, onUrlTap: (String) -> Boolean) {
    LinkTapMovementMethod.attachWithLinkMask(type, this).setOnLinkTapListener { view, url ->
        onUrlTap(url)
    }
}

// For convenience - uses default type (1)
fun TextView.setOnUrlTapDefault(onUrlTap: (String) -> Boolean) {
    setOnUrlTapForType(Linkify.WEB_URLS, onUrlTap)
}
