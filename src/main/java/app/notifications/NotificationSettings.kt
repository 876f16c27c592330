/*
 * Groups six required per-category settings objects with a non-null integer radius; the objects
 * must always be present, but most of their flags may be null.
 */
package app.notifications

data class NotificationSettings(
    val groupsNewUser: GroupsNewUserSetting,
    val friendInvitations: FriendInvitationsSettings,
    val newsletter: NewsletterSetting,
    val summary: SummarySetting,
    val trendReport: TrendReportSetting,
    val adsAndPromos: AdsAndPromosSettings,
    val radius: Int,
)
