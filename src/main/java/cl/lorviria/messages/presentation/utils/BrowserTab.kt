/*
 * Shared browser tab settings that chat link taps use when opening custom tabs.
 */
package cl.lorviria.messages.presentation.utils

import app.ui.extensions.BadgeConstants
import browser.BrowserTabConfig

val defaultBrowserTabConfig = BrowserTabConfig(
	toolbarColorId = BadgeConstants.DEFAULT,
	headlessThemeEnabled = true
)
