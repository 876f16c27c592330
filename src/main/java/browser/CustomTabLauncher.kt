/*
 * Opens URLs in an androidx Custom Tab styled from a BrowserTabConfig. The builder is configured
 * once, at construction, with toolbar color and title visibility. Each open call then builds a
 * fresh intent from it and launches the URL.
 */
package browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

class CustomTabLauncher(
    private val context: Context,
    private val config: BrowserTabConfig
) {
    private val tabIntentBuilder = CustomTabsIntent.Builder()

    init {
        configure()
    }

    private fun buildIntent(): CustomTabsIntent = tabIntentBuilder.build().apply {
        if (config.addNewTaskFlag) {
            // Android needs this flag to start an activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    private fun configure() {
        // The resource id is resolved during construction, so an unknown id fails when the
        // launcher is created.
        val toolbarColor = ContextCompat.getColor(context, config.toolbarColorId)
        val params = CustomTabColorSchemeParams.Builder().setToolbarColor(toolbarColor).build()
        tabIntentBuilder.setDefaultColorSchemeParams(params)
        tabIntentBuilder.setShowTitle(config.showTitle)
    }

    fun open(url: String) {
        buildIntent().launchUrl(context, Uri.parse(url))
    }
}
