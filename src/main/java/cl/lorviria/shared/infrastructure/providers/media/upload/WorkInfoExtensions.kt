/*
 * Converts the work manager's status objects into the module's own work-info model. The id and
 * output data are copied as they are, and each library state is translated to exactly one module
 * state.
 */
package cl.lorviria.shared.infrastructure.providers.media.upload

import androidx.work.WorkInfo

internal fun WorkInfo.toUploadMediaWorkInfo(): UploadMediaWorkInfo {
    return UploadMediaWorkInfo(
        id = id,
        data = outputData.keyValueMap,
        state = state.toUploadMediaWorkInfoState()
    )
}

internal fun WorkInfo.State.toUploadMediaWorkInfoState(): UploadMediaWorkInfo.State {
    // This when has no else branch, so the compiler requires every WorkInfo.State to be handled
    // here.
    return when (this) {
        WorkInfo.State.ENQUEUED -> UploadMediaWorkInfo.State.Enqueued
        WorkInfo.State.RUNNING -> UploadMediaWorkInfo.State.Running
        WorkInfo.State.SUCCEEDED -> UploadMediaWorkInfo.State.Succeeded
        WorkInfo.State.FAILED -> UploadMediaWorkInfo.State.Failed
        WorkInfo.State.BLOCKED -> UploadMediaWorkInfo.State.Blocked
        WorkInfo.State.CANCELLED -> UploadMediaWorkInfo.State.Cancelled
    }
}
