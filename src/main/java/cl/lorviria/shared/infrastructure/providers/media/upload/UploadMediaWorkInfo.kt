/*
 * Holds a work request's id, its output key-value data and its state, with state checks that group
 * the outcomes a job can end in.
 */
package cl.lorviria.shared.infrastructure.providers.media.upload

import java.util.UUID

data class UploadMediaWorkInfo(
    val id: UUID,
    val data: Map<String, Any?>,
    val state: State,
) {

    enum class State {
        Enqueued,
        Running,
        Succeeded,
        Failed,
        Blocked,
        Cancelled,
        ;

        /**
         * Only Succeeded, Failed and Cancelled count as finished; Enqueued, Running and Blocked do
         * not.
         */
        val isFinished: Boolean
            get() = isSuccessful || isFailedOrCancelled

        val isSuccessful: Boolean
            get() = this == Succeeded

        val isFailedOrCancelled: Boolean
            get() = this == Failed || this == Cancelled
    }
}
