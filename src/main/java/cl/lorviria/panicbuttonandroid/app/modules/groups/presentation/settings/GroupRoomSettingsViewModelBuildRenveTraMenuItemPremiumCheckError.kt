/*
 * Acts as the (Throwable) -> Unit error callback for the RenveTra premium-dialog check, sending
 * each throwable it receives to CrashReporter.log.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import app.crash.CrashReporter

/**
 * Reference to [CrashReporter.log], used as error callback.
 */
class GroupRoomSettingsViewModelBuildRenveTraMenuItemPremiumCheckError(private val receiver: Any?) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        CrashReporter.log(throwable)
    }
}
