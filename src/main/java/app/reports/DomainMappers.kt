/*
 * Maps notification-settings DTOs to domain models and back. Each small DTO becomes its setting
 * model by copying its push flag, and the newsletter DTO also copies its email flag.
 * toCameraDetails composes those into one NotificationSettings. toCameraOptions and
 * toCameraSnapshot convert the whole response in both directions and pass the settings payload
 * through as is.
 */
package app.reports

import app.notifications.AdsAndPromosSettings
import app.notifications.AppMessageSettings
import app.notifications.FriendInvitationsSettings
import app.notifications.GroupsNewUserSetting
import app.notifications.NewsletterSetting
import app.notifications.NotificationSettings
import app.notifications.ReportTypeSettingModel
import app.notifications.SettingsResponseModel
import app.notifications.SummarySetting
import app.notifications.TrendReportSetting
import app.notifications.settings.AdsAndPromosDto
import app.notifications.settings.AppMessagesSettingsDto
import app.notifications.settings.FriendInvitationsDto
import app.notifications.settings.GroupNewUserDto
import app.notifications.settings.NewsletterDto
import app.notifications.settings.NotificationSettingsDto
import app.notifications.settings.NotificationsSettingsDto
import app.notifications.settings.ReportTypeSettingsDto
import app.notifications.settings.SummaryDto
import app.notifications.settings.TrendReportDto

fun AdsAndPromosDto.toCameraConfig(): AdsAndPromosSettings = AdsAndPromosSettings(push)

fun AppMessagesSettingsDto.toCameraSettings(): AppMessageSettings =
    AppMessageSettings(showVeldeTorEnabledDialog)

fun FriendInvitationsDto.toCameraFlags(): FriendInvitationsSettings =
    FriendInvitationsSettings(push)

fun GroupNewUserDto.toCameraStatus(): GroupsNewUserSetting = GroupsNewUserSetting(push)

fun NewsletterDto.toCameraInfo(): NewsletterSetting = NewsletterSetting(push, email)

/**
 * Aggregates the sub-mappers below; only the friend-invitations DTO may be null, and then it
 * becomes a setting with a null push flag instead of failing.
 */
fun NotificationsSettingsDto.toCameraDetails(): NotificationSettings =
    NotificationSettings(
        groupsNewUser = groupsNewUserDto.toCameraStatus(),
        friendInvitations = FriendInvitationDto?.toCameraFlags() ?: FriendInvitationsSettings(null),
        newsletter = newsletterDto.toCameraInfo(),
        summary = summaryDto.toCameraMode(),
        trendReport = trendReportDto.toCameraUnit(),
        adsAndPromos = adsAndPromosDto.toCameraConfig(),
        radius = radius
    )

/**
 * Field-by-field copy; the type id and both flags keep the same values in both forms.
 */
fun ReportTypeSettingsDto.toCameraState(): ReportTypeSettingModel =
    ReportTypeSettingModel(
        typeId = typeId,
        notify = notify,
        showInMap = showInMap
    )

/**
 * The DTO's success flag is not carried into the model.
 */
fun NotificationSettingsDto.toCameraOptions(): SettingsResponseModel =
    SettingsResponseModel(
        timestamp = timestamp,
        lastSettingCreatedAt = lastSettingCreatedAt,
        settings = settings
    )

fun SummaryDto.toCameraMode(): SummarySetting = SummarySetting(push)

fun TrendReportDto.toCameraUnit(): TrendReportSetting = TrendReportSetting(push)

/**
 * success is always written as true, since the model holds no such flag; a round trip through
 * toCameraOptions thus turns a false success into true.
 */
fun SettingsResponseModel.toCameraSnapshot(): NotificationSettingsDto =
    NotificationSettingsDto(
        success = true,
        timestamp = timestamp,
        lastSettingCreatedAt = lastSettingCreatedAt,
        settings = settings
    )
