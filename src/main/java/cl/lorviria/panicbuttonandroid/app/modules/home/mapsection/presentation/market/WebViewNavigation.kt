/*
 * Opens a URL by handing it straight to the injected CustomTabLauncher.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import browser.CustomTabLauncher

class WebViewNavigation(private val browserProvider: CustomTabLauncher){
    fun open(url: String) {
        browserProvider.open(url)
    }
}
