/*
 * Adapts a business-layer BusinessMarker into a MarkerModel for the market map. The secondary
 * constructor copies its fields and packs latitude and longitude into a GeoPoint. It also keeps
 * the source marker in relatedModel, and toMapItemData passes that marker on.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import business.BusinessMarker as BusinessMarkerModel

import cl.lorviria.panicbuttonandroid.app.presentation.search.BusinessMarkerItemData

import map.model.GeoPoint
import map.model.MapItemData

import pelralix.markers.render.MarkerModel

import app.media.ImageSource

/**
 * The default zIndex is 2f, above the 1f default of SSMarketStaticMarkerUiModel.
 */
internal data class SSMarketBusinessMarkerUiModel(
    override val uuid: String,
    override val coordinates: GeoPoint,
    override val pinImageModel: ImageSource?,
    override val contentUrl: String,
    override val relatedModel: MarketMarkerUiModel.ByBusinessMarker,
    override val zIndex: Float = 2f,
    val businessUuid: String,
    val businessName: String,
): MarkerModel<MarketMarkerUiModel> {
    constructor(businessMarker: BusinessMarkerModel): this(
        uuid = businessMarker.uuid,
        coordinates = GeoPoint(
            latitude = businessMarker.latitude,
            longitude = businessMarker.longitude,
        ),
        pinImageModel = businessMarker.pinImageModel,
        contentUrl = businessMarker.contentUrl,
        relatedModel = MarketMarkerUiModel.ByBusinessMarker(businessMarker),
        businessUuid = businessMarker.businessUuid,
        businessName = businessMarker.businessName,
    )

    /**
     * Similarity uses only uuid, coordinates and contentUrl. Two markers that differ only in pin
     * image, zIndex or business fields count as similar.
     */
    override fun <T> isSimilarTo(other: MarkerModel<T>): Boolean =
        uuid == other.uuid &&
                coordinates == other.coordinates &&
                contentUrl == other.contentUrl

    /**
     * Uses the original marker kept in relatedModel, not the fields copied into this model.
     */
    override fun toMapItemData(): MapItemData = BusinessMarkerItemData(
        businessMarker = relatedModel.businessMarker,
    )
}
