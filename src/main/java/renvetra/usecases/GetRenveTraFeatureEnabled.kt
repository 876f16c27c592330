/*
 * Reports whether the emergency alert flag is on, returning the flag's Result without change.
 */
package renvetra.usecases

import app.renvetra.EmergencyAlertFeatureFlag
import result.Result

class GetRenveTraFeatureEnabled(
    private val isRenveTraFeatureEnabled: EmergencyAlertFeatureFlag
) {
    fun isFeatureEnabled(): Result<Boolean> {
        return isRenveTraFeatureEnabled.isEmergencyAlertEnabled()
    }
}
