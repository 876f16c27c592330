/*
 * Turns a BradeTraLocation and a tracker command into a save body that pairs the command's label
 * with raw latitude and longitude values.
 */
package app.actions

import domain.bradetra.BradeTraLocation
import domain.bradetra.BradeTraTrackerCommand
import bradetra.dto.SaveBradeTraLocation
import bradetra.dto.SaveBradeTraLocationBody

object ActionMapper {

    fun BradeTraLocation.toDomainAction(action: BradeTraTrackerCommand): SaveBradeTraLocationBody {
        return SaveBradeTraLocationBody(action.label, SaveBradeTraLocation(this.latitude.value, this.longitude.value))
    }
}
