package billing2

import app.media.ImageSource
import app.text.TextSource

/**
 * Display data for one benefit; SubscriptionDetails holds a list of these.
 */
data class SubscriptionBenefit(
    val id: String,
    val icon: ImageSource,
    val title: TextSource,
    val description: TextSource,
    val isComingSoon: Boolean,
)
