/*
 * Turns notification settings into the change set a partial group update takes, one change per
 * role flag. All three flags are sent together, whether or not they changed.
 */
@file:JvmName("UpdateGroupNotificationSettingsRequestKt")

package cl.lorviria.panicbuttonandroid.app.modules.groups.domain.models

import cl.lorviria.panicbuttonandroid.app.modules.groups.data.requests.GroupSettingChange

fun GroupNotificationSettings.toPropertySet(): Set<GroupSettingChange> {
    return setOf(
        GroupSettingChange.OwnerNotifyChange(isNotifyOwnerEnabled),
        GroupSettingChange.AdminsNotifyChange(isNotifyAdminsEnabled),
        GroupSettingChange.MembersNotifyChange(isNotifyMembersEnabled)
    )
}
