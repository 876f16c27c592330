/*
 * Makes URL taps in a text view open in a browser tab. The tab is opened through a
 * CustomTabLauncher, which by default is built from the context with defaultBrowserTabConfig
 * unless another launcher is injected. Any failure to open the tab is logged.
 */
package cl.lorviria.messages.presentation.utils

import android.content.Context
import android.widget.TextView
import browser.CustomTabLauncher
import cl.lorviria.messages.presentation.components.viewmodels.ChatLinkBehavior
import textview.setOnUrlTapDefault
import timber.log.Timber

class DefaultChatLinkBehavior(
	context: Context,
	private val browserTabProvider: CustomTabLauncher = createTabProvider(context),
) : ChatLinkBehavior {

	companion object {
		private fun createTabProvider(context: Context) =
			CustomTabLauncher(context, defaultBrowserTabConfig)
	}

	override fun setLinkBehaviorFor(textView: TextView) {
		textView.setOnUrlTapDefault { url ->
			Timber.d("setLinkBehaviorFor triggered {$url}")

			launchBrowserWith(url)
		}
	}

	private fun launchBrowserWith(url: String): Boolean {
		// Any exception from open is logged and swallowed, so a failed launch yields false instead
		// of escaping the tap handler.
		return try {
			browserTabProvider.open(url)
			true
		} catch (e: Exception) {
			Timber.e(e)
			false
		}
	}
}
