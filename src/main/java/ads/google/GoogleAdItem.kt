/*
 * Wraps a Google native ad with a string identifier so the shared ad cache can store it, re-key it
 * and log it.
 */
package ads.google

import com.google.android.gms.ads.nativead.NativeAd
import ads.AdCacheItem

class GoogleAdItem(
    override val identifier: String,
    override val rawValue: NativeAd,
) : AdCacheItem<NativeAd> {
    /**
     * Returns a new wrapper around the same NativeAd, so re-keying a cached item never reloads the
     * ad itself.
     */
    override fun withIdentifier(identifier: String): AdCacheItem<NativeAd> =
        GoogleAdItem(identifier, rawValue)

    private fun describeRawValue(nativeAd: NativeAd): String {
        return buildString {
            append("NativeAd(headline='${nativeAd.headline}', body='${nativeAd.body}', callToAction='${nativeAd.callToAction}', ")
            append("responseInfoId: '${nativeAd.responseInfo?.responseId}', images: ${nativeAd.images.map { it.uri }})")
        }
    }
    override fun toString(): String =
        "GoogleAdItem(identifier='$identifier', rawValue=${describeRawValue(rawValue)})"
}
