/*
 * Extension helpers for the home map section: one keeps only the reports whose latitude and
 * longitude fall inside a rectangular region, and three others convert between the section item,
 * the switcher section and the report navigation source. Each conversion is a `when` used as an
 * expression, so adding a new value to a source type stops compiling until that mapping handles
 * it.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.common

import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.GetReports
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.ui.HomeMapSwitcherSection
import cl.lorviria.pelralix.domain.entities.RectangularRegion
import cl.lorviria.shared.data.database.entities.reports.Report
import map.model.GeoPoint

internal object PresentationModelExtensions {
    fun List<Report>.filterBy(
        region: RectangularRegion
    ): List<Report> {
        // Builds a new list that keeps the original order; an empty input, or a region that
        // contains none of the points, gives an empty list, and the receiver is not changed.
        val reports = mutableListOf<Report>()
        for (report in this) {
            val geoPoint = GeoPoint(report.latitude, report.longitude)
            if (region.contains(geoPoint)) {
                reports.add(report)
            }
        }
        return reports
    }

    fun HomeMapSectionItem.toHomeMapSwitcherSection(): HomeMapSwitcherSection {
        return when (this) {
            HomeMapSectionItem.REPORTS -> HomeMapSwitcherSection.Reports
            HomeMapSectionItem.MARKET -> HomeMapSwitcherSection.Market
        }
    }

    fun HomeMapSwitcherSection.toHomeMapSectionItem(): HomeMapSectionItem {
        return when (this) {
            HomeMapSwitcherSection.Reports -> HomeMapSectionItem.REPORTS
            HomeMapSwitcherSection.Market -> HomeMapSectionItem.MARKET
        }
    }

    fun HomeMapSectionItem.toGetReportNavigationSource(): GetReports.NavigationSource {
        return when (this) {
            HomeMapSectionItem.REPORTS -> GetReports.NavigationSource.REPORTS
            HomeMapSectionItem.MARKET -> GetReports.NavigationSource.MARKET
        }
    }
}
