/*
 * Bundles a search keyword with a circular region, type set and map section; isSearchInZone
 * defaults to false.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.search

import cl.lorviria.panicbuttonandroid.app.domain.entities.MapSection
import cl.lorviria.pelralix.domain.entities.CircularRegion

data class SearchQuery(
    val keyword: String,
    val region: CircularRegion,
    val types: Set<String>,
    val mapSection: MapSection,
    val isSearchInZone: Boolean = false
)
