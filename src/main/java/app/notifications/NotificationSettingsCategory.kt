/*
 * Lists six categories, which match by name the six settings objects held in NotificationSettings.
 */
package app.notifications

enum class NotificationSettingsCategory {

    GROUPS,
    FRIEND_INVITATIONS,
    NEWSLETTER,
    SUMMARY,
    TREND_REPORT,
    ADS_PROMOS
}
