/*
 * Maps a static-marker DTO to the domain model, resolving its map section and call-to-action from
 * raw values and its pin image through a suspend lookup the caller passes in.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.mappers

import app.media.ImageSource

import cl.lorviria.panicbuttonandroid.app.data.network.dtos.StaticMarkerDto
import cl.lorviria.panicbuttonandroid.app.domain.entities.MapSection
import cl.lorviria.panicbuttonandroid.app.domain.entities.StaticMarkerActionType
import cl.lorviria.panicbuttonandroid.app.domain.entities.StaticMarkerModel
import cl.lorviria.shared.data.models.common.ImageUrlModelDto

val StaticMarkerDto.typedMapSection: MapSection?
    get() = when (rawMapSection) {
        MapSection.CITY.rawValue -> MapSection.CITY
        MapSection.MARKETPLACE.rawValue -> MapSection.MARKETPLACE
        else -> null
    }

suspend fun StaticMarkerDto.toStaticMarkerModel(
    getImageSourceFromGalleryImage: suspend (ImageUrlModelDto?, String) -> ImageSource?
) =
    StaticMarkerModel(
        uuid = uuid,
        latitude = latitude,
        longitude = longitude,
        companyUuid = companyUuid,
        contentUrl = contentUrl,
        assetUrl = asset,
        pinImageModel = getImageSourceFromGalleryImage(pinImageUrlModel, asset),
        isPublic = isPublic,
        callToAction = StaticMarkerActionType.fromRawValue(callToAction),
        mapSection = typedMapSection,
        ttl = ttl,
    )
