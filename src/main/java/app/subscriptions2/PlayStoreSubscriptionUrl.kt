/*
 * Builds the Play Store link where users manage their subscriptions.
 */
package app.subscriptions2

class PlayStoreSubscriptionUrl(private val packageId: String = "com.example.alerts") {

    fun buildManageSubscriptionUrl(subscriptionId: String): String {
        // If either the id or the package is blank, for example an empty subscription id, the
        // generic subscriptions page without query parameters is returned.
        return if (subscriptionId.isNotBlank() && packageId.isNotBlank()) {
            "https://play.google.com/store/account/subscriptions?sku=%s&package=%s".format(
                subscriptionId,
                packageId
            )
        } else {
            "https://play.google.com/store/account/subscriptions"
        }
    }

    companion object Creator
}
