package ads

/**
 * Loads native ads for one placement and reports each load through [AdLoadState].
 */
interface AdManager {
    fun loadAd(adId: String, onAdStateChanged: (AdLoadState) -> Unit)

    fun destroy()

    /**
     * Receiver of the ad SDK start-up helpers (ads.google.initialize / initializeIfNeeded).
     */
    object Config
}
