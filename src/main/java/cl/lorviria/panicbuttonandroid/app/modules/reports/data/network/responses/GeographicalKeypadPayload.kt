/*
 * Holds the result object of the geolocated report-types reply, carrying both a category list and
 * a tab list.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.responses

import cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.dtos.ReportCategoryDto
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.dtos.ReportCategoryTabDto

import com.google.gson.annotations.Expose

/**
 * Gson fills fields by reflection, so these non-null lists can still be null when the JSON omits
 * them.
 */
data class GeographicalKeypadPayload(
    @Expose val categories: List<ReportCategoryDto>,
    @Expose val tabs: List<ReportCategoryTabDto>
)
