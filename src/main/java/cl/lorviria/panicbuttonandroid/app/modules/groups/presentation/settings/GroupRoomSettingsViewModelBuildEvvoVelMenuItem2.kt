package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Reference to [GroupRoomSettingsViewModel.onEvvoVelSwitchActionChecked], adapted to a callback returning Unit.
 */
class GroupRoomSettingsViewModelBuildEvvoVelMenuItem2(receiver: Any?) :
    AdaptedFunctionReference(
        1,
        receiver,
        GroupRoomSettingsViewModel::class.java,
        "onEvvoVelSwitchActionChecked",
        "onEvvoVelSwitchActionChecked(Z)Lkotlinx/coroutines/Job;",
        8
    ), (Boolean) -> Unit {

    /**
     * The Job returned by onEvvoVelSwitchActionChecked is dropped, so the switch callback cannot
     * wait on or cancel the change.
     */
    override fun invoke(isChecked: Boolean) {
        (this.receiver as GroupRoomSettingsViewModel).onEvvoVelSwitchActionChecked(isChecked)
    }
}
