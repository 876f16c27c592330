/*
 * Serves native ads for one ad unit, first from an optional cache and otherwise by a fresh Google
 * Mobile Ads request. loadAd tries the cache first. When the cache is full it stops with
 * LimitReached. Otherwise it builds an AdLoader whose success path runs onAdLoaded and whose
 * failure listener reports Failed. The adLoader field links loadAd to onAdLoaded, and the
 * companion remembers whether SDK setup has finished.
 */
package ads.google

import android.content.Context
import cl.lorviria.adscore.base.shared.SFAdCoreException
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAd
import timber.log.Timber
import ads.AdCacheItem
import ads.AdCacheStrategy
import ads.AdLoadState
import ads.AdManager

/**
 * Google native ad manager implementing [AdManager].
 */
class GoogleAdsManager(
    private val context: Context,
    private val adUnitId: String,
    private val cacheConfig: CacheConfig?
) : AdManager {

    data class CacheConfig(
        val strategy: AdCacheStrategy,
        val limit: Int
    )

    private var adLoader: AdLoader? = null

    override fun loadAd(adId: String, onAdStateChanged: (AdLoadState) -> Unit) {
        // A cache hit is returned straight away with no network request; find hands back the item
        // re-keyed to the requested adId.
        cacheConfig?.strategy?.find(adId)?.let { cachedItem ->
            Timber.tag("GoogleAdsManager")
                .d("Retrieving ad from cache | ${(cachedItem as? GoogleAdItem)?.toString()}")
            onAdStateChanged(AdLoadState.Loaded(cachedItem))
            return
        }

        if (cacheConfig?.strategy?.isFull() == true) {
            Timber.tag("GoogleAdsManager").d("Returning LimitReached")
            onAdStateChanged(AdLoadState.LimitReached)
            return
        }

        Timber.tag("GoogleAdsManager").d("Requesting an ad from admob")
        val loader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { nativeAd ->
                onAdLoaded(onAdStateChanged, adId, nativeAd)
            }
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build(),
            )
            .withFailureListener { adException ->
                onAdStateChanged(AdLoadState.Failed(adException))
            }
            .build()

        // The field is assigned only after loadAd, so a success callback arriving before this
        // assignment sees null and reports AD_ENGINE_NOT_INITIALIZED.
        loader.loadAd(buildAdRequest())
        adLoader = loader
    }

    /**
     * Dropping the loader makes any success callback that arrives later report Failed instead of
     * Loaded.
     */
    override fun destroy() {
        cacheConfig?.strategy?.clear()
        adLoader = null
    }

    private fun onAdLoaded(
        onAdStateChanged: (AdLoadState) -> Unit,
        adId: String,
        nativeAd: NativeAd
    ) {
        val currentAdLoader = adLoader ?: run {
            onAdStateChanged(
                AdLoadState.Failed(
                    SFAdCoreException(
                        message = "adLoader not initialized yet",
                        errorType = SFAdCoreException.FailureType.AD_ENGINE_NOT_INITIALIZED,
                    )
                )
            )
            return
        }
        // While the loader still reports loading, the delivered ad is neither cached nor passed
        // on; the caller only gets AlreadyLoading.
        if (currentAdLoader.isLoading) {
            onAdStateChanged(AdLoadState.AlreadyLoading)
        } else {
            // The caller receives the ad under its own adId; the result of add is ignored, so the
            // ad is reported as Loaded even if the cache did not keep it.
            val item: AdCacheItem<NativeAd> = GoogleAdItem(adId, nativeAd)
            cacheConfig?.strategy?.add(item)
            onAdStateChanged(AdLoadState.Loaded(item))
        }
    }

    private fun buildAdRequest(): AdRequest =
        AdRequest.Builder().build()

    /**
     * Turns a LoadAdError into SFAdCoreException of type AD_LOADING_FAILURE, keeping its message
     * and full text, and returns the same builder.
     */
    private fun AdLoader.Builder.withFailureListener(onFailure: (SFAdCoreException) -> Unit): AdLoader.Builder {
        withAdListener(
            object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Timber.tag("GoogleAdsManager").w(adError.toString())
                    onFailure(
                        SFAdCoreException(
                            message = adError.message,
                            errorType = SFAdCoreException.FailureType.AD_LOADING_FAILURE,
                            details = adError.toString(),
                        ),
                    )
                }
            },
        )
        return this
    }

    /**
     * Google Mobile Ads SDK boot helper.
     */
    companion object InitHelper {
        /**
         * Set only in the SDK completion callback, so calls made before initialization completes
         * start it again.
         */
        private var initialized: Boolean = false

        fun initialize(context: Context) {
            MobileAds.initialize(context) { markInitialized(it) }
        }

        private fun markInitialized(initializationStatus: com.google.android.gms.ads.initialization.InitializationStatus) {
            initialized = true
        }

        fun initializeIfNeeded(context: Context) {
            if (initialized) return
            initialize(context)
        }
    }
}
