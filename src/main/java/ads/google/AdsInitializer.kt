/*
 * Starts Google ad SDK setup for its context unless already marked finished.
 */
package ads.google

import android.content.Context
import ads.AdManager

class AdsInitializer(private val context: Context) {

    fun start() {
        AdManager.Config.initializeIfNeeded(context)
    }
}
