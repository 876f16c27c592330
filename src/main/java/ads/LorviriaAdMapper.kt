/*
 * Turns a backend ad DTO with nullable fields into the non-null LorviriaAd model, and stops at the
 * first required field that is missing.
 */
package ads

import cl.lorviria.adscore.base.data.dtos.LorviriaAdDto

/**
 * Throws IllegalArgumentException when a required field is missing, so callers can drop that ad.
 * The avatar uses the 3x image, the largest the backend sends.
 */
fun LorviriaAdDto.toDomain(): LorviriaAd {
    // The marker, business and call-to-action objects are checked before the constructor call, so
    // their fields can be read below. A null uuid prints as "null" in these messages.
    val marker = requireNotNull(businessMarkerDto) { "businessMarker is missing in ad $uuid" }
    val business = requireNotNull(marker.businessDto) { "business is missing in ad $uuid" }
    val action = requireNotNull(callToActionDto) { "callToAction is missing in ad $uuid" }
    // Arguments are evaluated in order, so the exception names the first missing field in this
    // list. The avatar URL and the call-to-action text pass through as null.
    return LorviriaAd(
        uuid = requireNotNull(uuid) { "uuid is missing" },
        title = requireNotNull(title) { "title is missing in ad $uuid" },
        body = requireNotNull(body) { "body is missing in ad $uuid" },
        coverImageUrl = requireNotNull(featuredImageUrl) { "featuredImageUrl is missing in ad $uuid" },
        avatarImageUrl = avatarImageUrlModel?.url3x,
        businessMarker = LorviriaAd.BusinessMarker(
            uuid = requireNotNull(marker.uuid) { "businessMarker.uuid is missing in ad $uuid" },
            address = requireNotNull(marker.address) { "businessMarker.address is missing in ad $uuid" },
            business = LorviriaAd.BusinessMarker.Business(
                uuid = requireNotNull(business.uuid) { "business.uuid is missing in ad $uuid" },
                name = requireNotNull(business.name) { "business.name is missing in ad $uuid" },
            ),
        ),
        callToAction = LorviriaAd.CallToAction(
            text = action.text,
            type = requireNotNull(action.type) { "callToAction.type is missing in ad $uuid" },
            url = requireNotNull(action.action) { "callToAction.action is missing in ad $uuid" },
        ),
    )
}
