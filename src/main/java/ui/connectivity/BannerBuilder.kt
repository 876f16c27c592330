package ui.connectivity

import android.app.Activity
import banner.BannerView

/**
 * Builders hold no state. Every setter acts on the shared banner from the latest create call, so
 * configure and show one banner before creating another.
 */
class BannerBuilder private constructor() {

    /**
     * Add an icon to the banner
     *
     * @param icon The icon drawable
     * @return This builder object
     */
    fun setIcon(icon: Int): BannerBuilder {
        // If currentBanner is null, every setter does nothing and still returns this.
        currentBanner?.setIcon(icon)
        return this
    }

    /**
     * Set if the banner is dismissible
     *
     * @param isDismissible Whether the banner should be dismissible
     * @return This builder object
     */
    fun setDismissible(isDismissible: Boolean): BannerBuilder {
        currentBanner?.setDismissible(isDismissible)
        return this
    }

    /**
     * Set the duration of the banner in seconds
     *
     * @param durationSeconds The duration of the banner in seconds
     * @return This builder object
     */
    fun setDurationSeconds(durationSeconds: Int): BannerBuilder {
        // Multiplying by a Long gives a Long, so large values don't overflow Int. For example, 4
        // seconds becomes 4000L milliseconds.
        currentBanner?.setDuration(durationSeconds * 1000L)
        return this
    }

    /**
     * Set if the banner is cancelable
     *
     * @param cancelable Whether the banner should be cancelable
     * @return This builder object
     */
    fun setCancelable(cancelable: Boolean): BannerBuilder {
        currentBanner?.setCancelable(cancelable)
        return this
    }

    /**
     * Set if the progress bar should be indeterminate
     *
     * @param indeterminate Whether the progress bar should be indeterminate
     * @return This builder object
     */
    fun setIndeterminate(indeterminate: Boolean): BannerBuilder {
        currentBanner?.setIndeterminate(indeterminate)
        return this
    }

    /**
     * Set the background color of the banner
     *
     * @param backgroundColor The background color res
     * @return This builder object
     */
    fun setBackgroundColor(backgroundColor: Int): BannerBuilder {
        currentBanner?.setBackgroundColor(backgroundColor)
        return this
    }

    /**
     * Set the text color of the texts
     *
     * @param textColor The text color res
     * @return This builder object
     */
    fun setTextColor(textColor: Int): BannerBuilder {
        currentBanner?.setTextColor(textColor)
        return this
    }

    /**
     * Shows whichever banner is current, which may come from a create call made after this
     * builder.
     */
    fun show(): BannerBuilder {
        currentBanner?.show()
        return this
    }

    fun setSubtitle(value: CharSequence): BannerBuilder {
        currentBanner?.setSubtitle(value)
        return this
    }

    fun setTitle(value: CharSequence): BannerBuilder {
        currentBanner?.setTitle(value)
        return this
    }

    companion object BannerBuilderFactory {
        // Shared by all builders: each builder configures the most recently created banner
        private var currentBanner: BannerView? = null

        fun create(activity: Activity): BannerBuilder {
            currentBanner = BannerView.create(activity)
            return BannerBuilder()
        }

        /**
         * Applies to BannerView as a whole, not just to the current banner.
         */
        fun setAllowDismiss(allowDismiss: Boolean) {
            BannerView.setAllowDismiss(allowDismiss)
        }
    }
}
