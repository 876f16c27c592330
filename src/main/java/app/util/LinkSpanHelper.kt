/*
 * Turns URLSpan links inside styled text into colored clickable spans that open fixed pages in
 * WebViewActivity. replaceUrlSpan swaps one URLSpan for a LinkSpan plus a color span over the same
 * range. When clicked, LinkSpan maps the span's url key to a page.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.content.ContextCompat
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.ui.WebViewActivity

object LinkSpanHelper {

    /**
     * Starts WebViewActivity with the page in the "url" extra and an empty title.
     */
    private fun openWebView(context: Context, url: String) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", "")
        context.startActivity(intent)
    }

    /**
     * Keeps the original URLSpan only to read its url key, and uses the stored context to launch
     * the page.
     */
    private class LinkSpan(private val span: URLSpan, private val context: Context) : ClickableSpan() {

        /**
         * Keys match exactly and case-sensitively: "terms", "guide", "privacy" and "commerce" each
         * open their own fixed page, and any other key does nothing.
         */
        override fun onClick(view: View) {
            if ("terms" == span.url) {
                openWebView(context,"https://www.company.example/terms")
            } else if ("guide" == span.url) {
                openWebView(context,"https://www.company.example/community-guide")
            } else if ("privacy" == span.url) {
                openWebView(context,"https://company.example/privacy")
            } else if ("commerce" == span.url) {
                openWebView(context,"https://www.company.example/commerce-policy")
            }
        }
    }

    fun replaceUrlSpan(context: Context, strBuilder: SpannableStringBuilder, span: URLSpan) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)

        val clickable: ClickableSpan = LinkSpan(span, context)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_magenta))

        // Both new spans reuse the original start, end and flags, so they cover exactly the old
        // link text. The URLSpan is removed last, after its bounds were read, so it no longer
        // handles the click.
        strBuilder.setSpan(clickable, start, end, flags)
        strBuilder.setSpan(colorSpan, start, end, flags)
        strBuilder.removeSpan(span)
    }
}
