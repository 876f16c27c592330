package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings


/**
 * Reference to [GroupRoomSettingsViewModel.onEvvoVelSwitchActionChecked], adapted to a callback returning Unit.
 */
class GroupRoomSettingsViewModelBuildEvvoVelMenuItemSwitchAction(private val receiver: Any?) : (Boolean) -> Unit {

    /**
     * The Job returned by onEvvoVelSwitchActionChecked is dropped, so the switch callback cannot
     * wait on or cancel the change.
     */
    override fun invoke(isChecked: Boolean) {
        (this.receiver as GroupRoomSettingsViewModel).onEvvoVelSwitchActionChecked(isChecked)
    }
}
