/*
 * Immutable ad model holding a title, body, cover image, a nullable avatar, a marker tying the ad
 * to a named business at an address, and a call-to-action.
 */
package ads

data class LorviriaAd(
    val uuid: String,
    val title: String,
    val body: String,
    val coverImageUrl: String,
    val avatarImageUrl: String?,
    val businessMarker: BusinessMarker,
    val callToAction: CallToAction,
) {
    data class BusinessMarker(
        val uuid: String,
        val address: String,
        val business: Business
    ) {
        data class Business(
            val uuid: String,
            val name: String
        )
    }

    data class CallToAction(
        val text: String?,
        val type: String,
        val url: String
    )
}
