package cl.lorviria.panicbuttonandroid.app.modules.groups.data.requests

/**
 * One group setting to change, under the field name the backend stores it by (0/1 flags, as in
 * NetworkGroup).
 */
sealed class GroupSettingChange(val field: String, val enabled: Boolean) {
    class OwnerNotifyChange(enabled: Boolean) : GroupSettingChange("notify_owner", enabled)
    class AdminsNotifyChange(enabled: Boolean) : GroupSettingChange("notify_admins", enabled)
    class MembersNotifyChange(enabled: Boolean) : GroupSettingChange("notify_members", enabled)

    /**
     * Whether the group uses safe track (shared live location).
     */
    class GroupSubscriptionOptions(isSubscribed: Boolean) : GroupSettingChange("evvovel_enabled", isSubscribed)
}
