/*
 * Holds the result object of the report-types list call, carrying only a category list and no
 * tabs.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.responses

import cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.dtos.ReportCategoryDto

import com.google.gson.annotations.Expose

data class ReportTypesPayload(
    @Expose val categories: List<ReportCategoryDto>
)
