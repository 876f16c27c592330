/*
 * Maps the map section's sub-section and view type onto the analytics Source and Type enums, one
 * constant each.
 */
@file:JvmName("HomeMapSectionAnalyticsKt")

package cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation

fun HomeMapSectionItem.toHomeSectionAnalyticsSource(): HomeMapSectionAnalytics.Source {
    return when (this) {
        HomeMapSectionItem.REPORTS -> HomeMapSectionAnalytics.Source.REPORTS
        HomeMapSectionItem.MARKET -> HomeMapSectionAnalytics.Source.MARKET
    }
}

/**
 * The raw strings differ between the two enums: view type MAP ("map_view") becomes analytics Type
 * "Map".
 */
fun HomeMapSectionViewType.toHomeSectionAnalyticsType(): HomeMapSectionAnalytics.Type {
    return when (this) {
        HomeMapSectionViewType.MAP -> HomeMapSectionAnalytics.Type.MAP
        HomeMapSectionViewType.LIST -> HomeMapSectionAnalytics.Type.LIST
    }
}
