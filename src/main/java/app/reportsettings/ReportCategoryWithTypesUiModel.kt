/*
 * Groups one report category with the report types listed under it.
 */
package app.reportsettings

data class ReportCategoryWithTypesUiModel(
    val category: ReportCategoryUiModel,
    val types: List<ReportTypeWithSettingsUiModel>
)
