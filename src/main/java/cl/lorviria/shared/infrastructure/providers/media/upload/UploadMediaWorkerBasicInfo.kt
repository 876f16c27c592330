/*
 * Links a tag to an upload work id and an optional compression work id.
 */
package cl.lorviria.shared.infrastructure.providers.media.upload

import java.util.UUID

data class UploadMediaWorkerBasicInfo(
    val tag: String,
    val uploadMediaWorkerId: UUID,
    val compressMediaWorkerId: UUID?,
)
