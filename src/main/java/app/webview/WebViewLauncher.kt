/*
 * Builds intents that open the in-app web view for a URL with an optional title, and can start
 * that web view directly.
 */
package app.webview

import android.content.Context
import android.content.Intent
import app.attributes.ActionIntentBase

object WebViewLauncher : ActionIntentBase() {

    @JvmStatic
    fun start(context: Context, url: String, title: String?) {
        val intent = createTitledWebViewIntent(context, url = url, title = title)
        context.startActivity(intent)
    }

    fun createWebViewIntent(context: Context, url: String): Intent =
        internalIntent(context, "action.webview.open")
            .putExtra("url", url)

    /**
     * A null title is still put as an extra, holding null.
     */
    fun createTitledWebViewIntent(context: Context, url: String, title: String?): Intent =
        createWebViewIntent(context, url)
            .putExtra("title", title)
}
