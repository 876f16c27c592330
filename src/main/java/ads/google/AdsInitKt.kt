package ads.google

import android.content.Context
import ads.AdManager

/**
 * Initializes Google Mobile Ads SDK through the AdManager facade.
 */
fun AdManager.Config.initialize(context: Context) = GoogleAdsManager.InitHelper.initialize(context)

/**
 * Does nothing once InitHelper has recorded that initialization finished.
 */
fun AdManager.Config.initializeIfNeeded(context: Context) = GoogleAdsManager.InitHelper.initializeIfNeeded(context)
