/*
 * Converts a report feed item into the list's ReportItemModel. The caller supplies the like status
 * and count, so the adapter's local state can override the item's own values. Counts are shortened
 * with K and M suffixes.
 */
package cl.lorviria.panicbuttonandroid.app.ui.feed

import android.annotation.SuppressLint
import android.content.Context
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedItem
import cl.lorviria.panicbuttonandroid.app.modules.feed.presentation.ReportHomeFeedItemPresentationExtensions
import report.list.ReportItemModel

/**
 * Formats with the default locale, so the decimal separator can be a comma.
 */
@SuppressLint("NewApi")
private fun Double.format(digits: Int) = "%.${digits}f".format(this)

/**
 * Examples: 999 gives "999", 1_500 gives "1.50K", and 2_345_678 gives "2.35M". Negative values
 * fall through to toString, and any formatting failure falls back to the plain number.
 */
private fun Int.formattedCount(): String = runCatching {
    when {
        this >= 1_000_000 -> (this / 1_000_000.0).format(2) + "M"
        this >= 1_000 -> (this / 1_000.0).format(2) + "K"
        else -> toString()
    }
}.getOrNull() ?: toString()

/**
 * Null image, text and date values become empty strings. The comment count comes from the item,
 * while the like values come from the parameters.
 */
internal fun HomeFeedItem.ReportHomeFeedItem.toReportItemModel(
    context: Context,
    isLiked: Boolean,
    likesCount: Int
): ReportItemModel =
    ReportItemModel(
        id = id,
        uuid = uuid,
        featuredImageUrl = imageFeed.orEmpty(),
        createdAt = with(ReportHomeFeedItemPresentationExtensions) { getDateTimeOrNull(context) }.orEmpty(),
        locationName = address,
        description = text.orEmpty(),
        iconUrl = imageURL.orEmpty(),
        reportShareUrl = shareUrl,
        reportType = reportType,
        likesCountRawValue = likesCount,
        likesCountFormatted = likesCount.formattedCount(),
        commentsCountFormatted = commentsCount.formattedCount(),
        userLikedReport = isLiked,
        reportTypeName = title
    )
