package adfactory

import android.content.Context
import ads.AdManager
import ads.AdPlacement
import ads.google.GoogleAdsManager
import ads.google.LimitedAdCacheStrategy
import app.remoteconfig.RemoteConfigHelper

object AdManagerFactory {

    /**
     * A new manager per call, with its own cache; the cache size comes from the remote
     * "ads_cache_size_limit" value.
     */
    @JvmStatic
    fun createAdManager(context: Context, placement: AdPlacement): AdManager {
        val limit = RemoteConfigHelper.getInt("ads_cache_size_limit")
        return GoogleAdsManager(
            context = context,
            adUnitId = placement.adUnitId,
            cacheConfig = GoogleAdsManager.CacheConfig(LimitedAdCacheStrategy(limit), limit),
        )
    }
}
