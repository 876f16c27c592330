/*
 * Display data for one report row. Counts arrive preformatted for text, while likesCountRawValue
 * is kept for the arithmetic when a like is toggled.
 */
package report.list

internal data class ReportItemModel(
   val id: Int,
   val uuid: String,
   val iconUrl: String,
   val reportShareUrl: String,
   val reportType: Int,
   val reportTypeName: String,
   val createdAt: String,
   val locationName: String,
   val description: String,
   val featuredImageUrl: String,
   val likesCountRawValue: Int,
   val likesCountFormatted: String,
   val commentsCountFormatted: String,
   val userLikedReport: Boolean,
)
