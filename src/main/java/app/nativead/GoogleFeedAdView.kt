/*
 * Shows a full feed native ad with media, headline, body and call-to-action. At construction it
 * inflates its binding and assigns the bound views to the root native-ad view's slots.
 * bindAdsManager then asks AdManager for an ad. A parsable Google NativeAd is stored in the
 * nativeAd field, its assets are filled or hidden when missing, and it is registered on the root.
 * The load state is then mapped to an AdUiState and passed to the listener with this view. Every
 * outcome except an unparsable Loaded state is reported.
 */
package app.nativead

import ads.AdLoadState
import ads.AdManager
import ads.core.AdUiState
import ads.google.AdItemResolver
import ads.mapper.AdStateMapper
import ads.options.AdsOptionsView
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import app.databinding.GoogleFeedAdBinding
import com.google.android.gms.ads.nativead.NativeAd
import timber.log.Timber

class GoogleFeedAdView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), AdsOptionsView {
    private var binding: GoogleFeedAdBinding? = null
    /**
     * Set to each ad that parses successfully, just before it is registered. It keeps its previous
     * value when a load fails or cannot be parsed.
     */
    private var nativeAd: NativeAd? = null

    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        val inflatedBinding = GoogleFeedAdBinding.inflate(LayoutInflater.from(context), this, true)
        // The slots are assigned before any ad arrives, so setNativeAd in registerAd finds the
        // asset views already wired.
        setupNativeAdView(inflatedBinding)
        binding = inflatedBinding
    }

    private fun registerAd(nativeAd: NativeAd) {
        val binding = this.binding ?: return

        // Each asset's visibility is reset on every call, so content from an earlier ad is hidden
        // when the new ad lacks that asset.
        nativeAd.mediaContent.let { mediaContent ->
            binding.mediaView.isVisible = mediaContent.has()

            if (mediaContent != null) {
                binding.mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                binding.mediaView.mediaContent = mediaContent
            }
        }

        nativeAd.headline.let { headline ->
            binding.headlineView.isVisible = headline.has()

            if (headline != null) {
                binding.headlineView.text = headline
            }
        }

        nativeAd.body.let { body ->
            binding.bodyView.isVisible = body.has()

            if (body != null) {
                binding.bodyView.text = body
            }
        }

        // The call-to-action is the one asset this view has that the compact view does not. It is
        // hidden when the ad supplies none.
        nativeAd.callToAction.let { callToAction ->
            binding.callToActionView.isVisible = callToAction.has()

            if (callToAction != null) {
                binding.callToActionView.text = callToAction
            }
        }

        // Registration comes after all assets are filled, so the root sees the final views.
        binding.root.setNativeAd(nativeAd)
    }

    private fun setupNativeAdView(binding: GoogleFeedAdBinding) {
        binding.root.apply {
            adChoicesView = binding.adChoicesView
            mediaView = binding.mediaView
            headlineView = binding.headlineView
            bodyView = binding.bodyView
            callToActionView = binding.callToActionView
        }
    }

    /**
     * True for any non-null value; it drives each asset view's visibility.
     */
    private fun <T> T?.has(): Boolean {
        return this != null
    }

    override fun bindAdsManager(
        adId: String,
        adsManager: AdManager,
        onStateChanged: (AdUiState, AdsOptionsView) -> Unit
    ) {
        // Failed, AlreadyLoading and LimitReached change nothing on screen, but still reach
        // onStateChanged below.
        adsManager.loadAd(adId) { adState ->
            when (adState) {
                is AdLoadState.Failed,
                AdLoadState.AlreadyLoading,
                AdLoadState.LimitReached -> {
                }
                is AdLoadState.Loaded<*> -> {
                    val googleAd = AdItemResolver.toGoogleAdItem(adState)
                    val nativeAd = googleAd?.rawValue

                    if (nativeAd != null) {
                        this@GoogleFeedAdView.nativeAd = nativeAd
                        registerAd(nativeAd)
                    } else {
                        // The early return skips onStateChanged, so listeners never hear of a
                        // Loaded state that cannot be parsed.
                        Timber.tag("GoogleFeedAdView").w("Cannot parse adState to google ad")
                        // An unparsable ad is not reported to the listener
                        return@loadAd
                    }
                }
            }

            // Passes this view as the AdsOptionsView so the listener can attach an options click
            // handler through setOptionsViewClickListener.
            onStateChanged(AdStateMapper.toUiState(adState), this)
        }
    }

    override fun setOptionsViewClickListener(listener: OnClickListener?) {
        // Silently ignored while the binding is null.
        binding?.optionsView?.setOnClickListener(listener)
    }

    override val internalView get(): View = this

    companion object
}
