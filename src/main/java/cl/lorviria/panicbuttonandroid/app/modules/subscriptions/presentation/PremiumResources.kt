/*
 * Holds premium UI assets: a logo drawable id and a remote-config link.
 */
package cl.lorviria.panicbuttonandroid.app.modules.subscriptions.presentation

import cl.lorviria.panicbuttonandroid.app.R
import app.remoteconfig.RemoteConfigHelper

object PremiumResources {

    @JvmField
    val premiumLogoIconResId = R.drawable.logo_lorviria_premium_20

    /**
     * Read once, on first access. Later remote-config changes do not reach this property.
     */
    val whyThisAdLink: String by lazy {
        RemoteConfigHelper.getString("why_this_ad_link")
    }
}
