package business

import app.media.ImageSource

/**
 * A business shown as a marker on the market map and in search results. [url] and [contentUrl]
 * are the page opened when the marker is tapped (the call-to-action link).
 */
data class BusinessMarker(
    val uuid: String,
    val businessUuid: String,
    val businessName: String,
    val pinImageModel: ImageSource?,
    val avatarImageUrl: String,
    val coverImageUrl: String?,
    val description: String?,
    val callToActionUrl: String,
    val latitude: Double,
    val longitude: Double,
    val address: String?,
) {
    val id: String get() = uuid

    val url: String get() = callToActionUrl

    val contentUrl: String get() = callToActionUrl
}
