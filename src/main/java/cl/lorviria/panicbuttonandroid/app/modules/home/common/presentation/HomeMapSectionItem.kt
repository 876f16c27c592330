/*
 * Lists the home map sub-sections, each tied to its navigation intent tag and a source label. The
 * companion offers lookup by tag and makes REPORTS the default.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation

import app.home.intent.AppHomeIntents

enum class HomeMapSectionItem(val tag: String, val navigationSource: String) {
    REPORTS(
        tag = AppHomeIntents.HomeSection.Map.MapSubSection.REPORTS.tag,
        navigationSource = "Reports"
    ),
    MARKET(
        tag = AppHomeIntents.HomeSection.Map.MapSubSection.MARKET.tag,
        navigationSource = "Market"
    );

    companion object {
        const val MAP_SECTION_TO_LOAD: String = "map_section_to_load"
        val defaultFirstSectionItem: HomeMapSectionItem = REPORTS

        /**
         * A tag that matches neither sub-section returns null rather than defaultFirstSectionItem.
         */
        fun fromTag(tag: String): HomeMapSectionItem? = when (tag) {
            REPORTS.tag -> REPORTS
            MARKET.tag -> MARKET

            else -> null
        }
    }

}
