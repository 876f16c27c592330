package billing2

import app.media.ImageSource
import app.text.TextSource

/**
 * Display data for one benefit; SFSubscriptionDetails holds a list of these.
 */
data class SFSubscriptionBenefit(
    val id: String,
    val icon: ImageSource,
    val title: TextSource,
    val description: TextSource,
    val isComingSoon: Boolean,
)
