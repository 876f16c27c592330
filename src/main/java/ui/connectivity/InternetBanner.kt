/*
 * Builds the connectivity banner for an InternetViewState as an extension on the builder's
 * companion, so callers write BannerBuilder.bannerFor(activity, state). Each branch calls create,
 * which replaces the banner shared by every builder. It returns the configured builder without
 * showing it, so the caller still has to call show().
 */
package ui.connectivity

import android.app.Activity
import app.ui.extensions.AppColors
import app.ui.extensions.AppDrawables
import app.ui.extensions.BackgroundColors
import app.ui.extensions.ResourceStrings

fun BannerBuilder.BannerBuilderFactory.bannerFor(
    activity: Activity,
    internetViewState: InternetViewState
): BannerBuilder {
    return when (internetViewState) {
        InternetViewState.CONNECTED -> connectedBanner(activity)
        InternetViewState.DISCONNECTED -> disconnectedBanner(activity)
    }
}

/**
 * Hides after four seconds, passed on to the banner as 4000 milliseconds.
 */
private fun connectedBanner(activity: Activity): BannerBuilder = BannerBuilder.create(activity)
    .setTitle(activity.getString(ResourceStrings.offline_recovered_title))
    .setSubtitle(activity.getString(ResourceStrings.offline_recovered_subtitle))
    .setDurationSeconds(4)
    .setIcon(AppDrawables.badge_check)
    .setBackgroundColor(BackgroundColors.green_sea)
    .setDismissible(false)
    .setCancelable(false)
    .setTextColor(AppColors.white)

/**
 * Sets no duration and shows an indeterminate progress bar instead.
 */
private fun disconnectedBanner(activity: Activity): BannerBuilder = BannerBuilder.create(activity)
    .setTitle(activity.getString(ResourceStrings.offline_title))
    .setSubtitle(activity.getString(ResourceStrings.offline_subtitle_v0))
    .setIcon(AppDrawables.no_internet)
    .setBackgroundColor(BackgroundColors.black)
    .setIndeterminate(true)
    .setDismissible(false)
    .setCancelable(false)
    .setTextColor(AppColors.white)
