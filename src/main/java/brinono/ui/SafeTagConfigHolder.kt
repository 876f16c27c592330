package brinono.ui

import app.ui.extensions.BadgeConstants
import browser.BrowserTabConfig

/**
 * The browser tab look of the SAFE tags screens.
 */
object SafeTagConfigHolder {
    val config: BrowserTabConfig = BrowserTabConfig(BadgeConstants.UNSELECTED_BUTTON_BACKGROUND_COLOR)
}
