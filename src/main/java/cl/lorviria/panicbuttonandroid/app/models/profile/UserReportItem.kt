package cl.lorviria.panicbuttonandroid.app.models.profile

/**
 * A row of the profile's paged report list: either one of the user's reports or the disclaimer
 * that heads the signed-in user's own list.
 */
sealed class UserReportItem(val type: UserReportItemType)

enum class UserReportItemType {
    DISCLAIMER,
    REPORT,
}

class DisclaimerItem(type: UserReportItemType) : UserReportItem(type)

class ReportItem(type: UserReportItemType, val userReport: UserReport) : UserReportItem(type)
