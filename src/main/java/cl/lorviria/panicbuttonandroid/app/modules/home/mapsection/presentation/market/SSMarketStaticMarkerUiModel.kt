/*
 * Wraps a StaticMarkerModel as a MarkerModel for the market map. It reuses latLng as the
 * coordinates and keeps the source in relatedModel. Its default zIndex is 1f, below the
 * business-marker model's 2f.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import cl.lorviria.panicbuttonandroid.app.domain.entities.StaticMarkerModel

import map.model.GeoPoint
import map.model.MapItemData
import map.model.StaticMarkerMapItemData

import pelralix.markers.render.MarkerModel

import app.media.ImageSource

internal data class SSMarketStaticMarkerUiModel(
    override val uuid: String,
    override val coordinates: GeoPoint,
    override val pinImageModel: ImageSource?,
    override val contentUrl: String,
    override val relatedModel: MarketMarkerUiModel.ByStaticMarker,
    override val zIndex: Float = 1f,
): MarkerModel<MarketMarkerUiModel> {

    constructor(staticMarker: StaticMarkerModel): this(
        uuid = staticMarker.uuid,
        coordinates = staticMarker.latLng,
        pinImageModel = staticMarker.pinImageModel,
        contentUrl = staticMarker.contentUrl,
        relatedModel = MarketMarkerUiModel.ByStaticMarker(staticMarker),
    )

    /**
     * The uuid is not compared. A marker with a new uuid at the same latitude, longitude and
     * contentUrl counts as similar.
     */
    override fun <T> isSimilarTo(other: MarkerModel<T>): Boolean =
        coordinates.latitude == other.coordinates.latitude &&
                coordinates.longitude == other.coordinates.longitude &&
                contentUrl == other.contentUrl

    /**
     * Only the uuid is carried over, so the receiver gets the static marker's identity rather than
     * its full data.
     */
    override fun toMapItemData(): MapItemData = StaticMarkerMapItemData(
        staticMarkerUuid = uuid,
    )

}
