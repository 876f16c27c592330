/*
 * Bundles the current map section item, a visible circular region that may be null, a requesting
 * flag and a request tag.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host

import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem
import cl.lorviria.pelralix.domain.entities.CircularRegion

data class SearchRequestInfo(
    val currentSection: HomeMapSectionItem,
    val visibleRegion: CircularRegion?,
    val isRequesting: Boolean,
    val requestTag: String = "",
)
