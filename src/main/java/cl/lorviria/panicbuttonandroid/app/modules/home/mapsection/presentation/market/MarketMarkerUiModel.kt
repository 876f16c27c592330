/*
 * Puts two marker sources behind one sealed type, so callers can read an id and a launch URL
 * without knowing which source a marker came from.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import business.BusinessMarker
import cl.lorviria.panicbuttonandroid.app.domain.entities.StaticMarkerModel

sealed interface MarketMarkerUiModel {
    val id: String
    val urlToLaunch: String

    data class ByStaticMarker(
        val staticMarker: StaticMarkerModel,
        override val id: String = staticMarker.uuid,
        override val urlToLaunch: String = staticMarker.contentUrl
    ) : MarketMarkerUiModel

    data class ByBusinessMarker(
        val businessMarker: BusinessMarker,
        override val id: String = businessMarker.id,
        override val urlToLaunch: String = businessMarker.url
    ) : MarketMarkerUiModel
}
