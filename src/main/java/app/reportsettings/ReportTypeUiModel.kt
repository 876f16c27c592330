package app.reportsettings

/**
 * pinName, buttonName, rawSource, rawColor and imageName may be null, and callers must handle that.
 */
data class ReportTypeUiModel(
    val id: Int,
    val categoryId: Int,
    val name: String,
    val pinName: String?,
    val buttonName: String?,
    val isDefaultVisible: Boolean,
    val isActive: Boolean,
    val rawSource: String?,
    val rawColor: String?,
    val imageName: String?
)
