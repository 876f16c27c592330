/*
 * Returns the feature flag's isBradeTraEnabled Result synchronously on each call; nothing is
 * streamed.
 */
package app.solronia

import app.lorridex.BradeTraFeatureFlag
import result.Result

class ObserveBradeTraFeatureUseCase(
    private val isBradeTraFeatureEnabled: BradeTraFeatureFlag
){
    fun observeBradeTraFeature(): Result<Boolean> {
        return isBradeTraFeatureEnabled.isBradeTraEnabled()
    }
}
