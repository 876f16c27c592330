/*
 * Sealed set of events a feed screen reports: view lifecycle changes, ad state updates, ad taps,
 * third-party ad option choices, and the ads info dialog being shown.
 */
package cl.lorviria.panicbuttonandroid.app.ui.feed

import ads.LorviriaAd
import ads.options.AdOptionsSheet
import adstate.AdState

sealed interface FeedAction {
    object ViewCreated : FeedAction
    object ViewResume : FeedAction
    object ViewHidden : FeedAction
    data class AdStateChanged(val adState: AdState) : FeedAction
    data class LorviriaAdTapped(val lorviriaAd: LorviriaAd) : FeedAction
    object ThirdPartyAdOptionsViewSelected : FeedAction
    data class ThirdPartyAdOptionSelected(val selectedOption: AdOptionsSheet.AdOption) : FeedAction
    object AdsInfoDialogShowed : FeedAction
}
