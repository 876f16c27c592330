/*
 * Shows a compact native ad with media, headline and body, but no call-to-action. At construction
 * it inflates its binding and assigns the bound views to the root native-ad view's asset slots.
 * bindAdsManager then asks AdManager for an ad. On a parsable Google NativeAd it fills each asset,
 * hides any that are missing, and registers the ad on the root. After that it maps the load state
 * to an AdUiState and reports it together with this view. Every other load outcome is reported
 * without touching the views.
 */
package app.nativead

import ads.AdLoadState
import ads.AdManager
import ads.core.AdUiState
import ads.google.AdItemResolver
import ads.mapper.AdStateMapper
import ads.options.CompactAdsOptionsView
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import app.databinding.CompactFeedAdBinding
import com.google.android.gms.ads.nativead.NativeAd
import timber.log.Timber

class CompactFeedAdView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), CompactAdsOptionsView {
    /**
     * Stays null until inflateLayout finishes; later uses skip their work while it is null.
     */
    private var binding: CompactFeedAdBinding? = null

    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        val inflatedBinding = CompactFeedAdBinding.inflate(LayoutInflater.from(context), this, true)
        // The slots are wired before any ad arrives, because registerAd's setNativeAd call relies
        // on the views already being assigned.
        setupNativeAdView(inflatedBinding)
        binding = inflatedBinding
    }

    private fun registerAd(nativeAd: NativeAd) {
        val binding = this.binding ?: return

        // Visibility is set on every call, so a view that showed an earlier ad's media is hidden
        // when the new ad has none.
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

        // Called last, once all asset views hold this ad's content.
        binding.root.setNativeAd(nativeAd)
    }

    private fun setupNativeAdView(binding: CompactFeedAdBinding) {
        binding.root.apply {
            adChoicesView = binding.adChoicesView
            mediaView = binding.mediaView
            headlineView = binding.headlineView
            bodyView = binding.bodyView
        }
    }

    /**
     * True for any non-null value; used to drive each asset view's visibility.
     */
    private fun <T> T?.has(): Boolean {
        return this != null
    }

    override fun bindAdsManager(
        adId: String,
        adsManager: AdManager,
        onStateChanged: (AdUiState, CompactAdsOptionsView) -> Unit
    ) {
        // Failed, AlreadyLoading and LimitReached leave the views as they are, but still fall
        // through to onStateChanged below.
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
                        registerAd(nativeAd)
                    } else {
                        // Returning here skips onStateChanged, so a Loaded state that cannot be
                        // parsed reaches no listener.
                        Timber.w("Cannot parse adState to google ad")
                        // An unparsable ad is not reported to the listener
                        return@loadAd
                    }
                }
            }

            // This view is passed as the CompactAdsOptionsView so the listener can act on it, for
            // example through setOptionsViewClickListener.
            onStateChanged(AdStateMapper.toUiState(adState), this)
        }
    }

    override fun setOptionsViewClickListener(listener: OnClickListener?) {
        // Does nothing if the binding is not inflated yet.
        binding?.optionsView?.setOnClickListener(listener)
    }

    override val internalView get(): View = this
}
