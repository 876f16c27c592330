/*
 * Gson model of the notification settings object, with one nested DTO per JSON key plus an integer
 * radius. Only the friend_accepts_invitation object is typed nullable, while each nested DTO
 * carries its own nullable flags.
 */
package app.notifications.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotificationsSettingsDto(
    @Expose
    @SerializedName("groups_new_user")
    val groupsNewUserDto: GroupNewUserDto,
    @Expose
    @SerializedName("friend_accepts_invitation")
    val FriendInvitationDto: FriendInvitationsDto?,
    @Expose
    @SerializedName("newsletter")
    val newsletterDto: NewsletterDto,
    @Expose
    @SerializedName("summary")
    val summaryDto: SummaryDto,
    @Expose
    @SerializedName("trend_report")
    val trendReportDto: TrendReportDto,
    @Expose
    @SerializedName("advertising")
    val adsAndPromosDto: AdsAndPromosDto,
    @Expose
    @SerializedName("radius")
    val radius: Int,
)
