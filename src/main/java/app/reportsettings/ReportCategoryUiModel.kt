/*
 * A report category as shown in settings, with its active flag.
 */
package app.reportsettings

data class ReportCategoryUiModel(
    val id: Int,
    val name: String,
    val isActive: Boolean
)
