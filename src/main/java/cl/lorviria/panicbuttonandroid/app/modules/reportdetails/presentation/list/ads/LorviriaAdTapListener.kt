package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list.ads

import ads.LorviriaAd

/**
 * Receives taps from a LorviriaAd row: the whole row, or its options arrow.
 */
interface LorviriaAdTapListener {
    fun onLorviriaAdTap(lorviriaAd: LorviriaAd)
    fun onAdOptionsViewTap()
}
