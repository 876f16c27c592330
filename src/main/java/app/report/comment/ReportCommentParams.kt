package app.report.comment

/**
 * What the comment feed of one report is asked for: the report and the device position.
 */
data class ReportCommentParams(
    val reportId: Int,
    val currentLatitude: Double,
    val currentLongitude: Double,
    val shouldSync: Boolean
)
