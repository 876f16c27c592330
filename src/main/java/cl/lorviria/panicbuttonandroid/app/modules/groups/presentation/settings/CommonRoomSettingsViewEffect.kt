/*
 * Effects for room settings screens: one shows a mute options menu, the other reports an error,
 * optionally fatal.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import cl.lorviria.safeui.bottomsheet.SFOptionsMenuItem

sealed class CommonRoomSettingsViewEffect {
    public data class ShowMuteOptions(val options: List<SFOptionsMenuItem>) : CommonRoomSettingsViewEffect()
    public data class HandleError(val isFatal: Boolean = false) : CommonRoomSettingsViewEffect()
}
