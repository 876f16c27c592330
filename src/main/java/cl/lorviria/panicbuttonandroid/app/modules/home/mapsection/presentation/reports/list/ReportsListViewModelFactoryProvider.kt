/*
 * Assembles the concrete dependencies for the reports list: a GetReports use case over
 * ReportsRepository and a ReportsSorterByDistance fed by the map camera supplier, packed into the
 * factory.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.list

import androidx.lifecycle.ViewModelProvider
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.GetReports
import cl.lorviria.panicbuttonandroid.app.infrastructure.ReportsSorterByDistance
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem
import map.model.GeoPoint

object ReportsListViewModelFactoryProvider {

    fun provide(
        homeMapSectionItem: HomeMapSectionItem,
        mapCameraSupplier: () -> GeoPoint?
    ): ViewModelProvider.Factory {
        return ReportsListViewModelFactory(
            homeMapSectionItem = homeMapSectionItem,
            getReports = GetReports(ReportsRepository),
            sorter = ReportsSorterByDistance(mapCameraSupplier)
        )
    }

}
