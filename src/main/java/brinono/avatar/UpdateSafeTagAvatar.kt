/*
 * Runs the avatar update as a Flow of UpdateResult steps. It enqueues the upload and emits the
 * work response, then suspends until the upload finishes and stores the resulting URL for the tag
 * through updateName. Each collection starts a new upload.
 */
package brinono.avatar

import app.safetag.AvatarSource
import cl.lorviria.shared.infrastructure.providers.media.upload.UploadMediaWorkInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import result.Result
import brinono.usecase.SafeTagRepositoryAction

internal class UpdateSafeTagAvatar(
    private val uploadAvatar: AvatarUploader,
    private val observeUploadAvatar: ObserveUploadAvatar,
    private val updateAvatarUrl: SafeTagRepositoryAction.UpdateNameAction
) {

    sealed class UpdateResult {
        object Loading : UpdateResult()
        data class WorkResponseReady(val response: AvatarUploader.UploadResponse) : UpdateResult()
        data class FileUploaded(val uploadedFileFullPath: String, val state: UploadMediaWorkInfo.State) : UpdateResult()
        data class AvatarUrlUpdated(val avatarUrl: String) : UpdateResult()
        data class Error(val exception: Throwable) : UpdateResult()
    }

    operator fun invoke(uploadParams: AvatarUploader.UploadParams): Flow<UpdateResult> = flow {
        emit(UpdateResult.Loading)

        // This call sits outside the try, so an exception here ends the flow with that exception
        // instead of emitting Error.
        val workResponse = uploadAvatar.upload(uploadParams)

        emit(UpdateResult.WorkResponseReady(workResponse))

        try {
            val state = observeUploadAvatar.awaitUploadState(workResponse.workRequestUuid)

            // Uses the same full file name that was sent to the worker, so the URL points at the
            // uploaded file.
            val uploadedFileFullPath = AvatarSource.buildUrl(workResponse.fullFileName)
            emit(UpdateResult.FileUploaded(uploadedFileFullPath, state))

            when (val result = updateAvatarUrl.updateName(uploadParams.safeTagUuid, uploadedFileFullPath)) {
                is Result.Success -> emit(UpdateResult.AvatarUrlUpdated(uploadedFileFullPath))
                is Result.Failure -> emit(UpdateResult.Error(result.throwable))
            }
        } catch (exception: Exception) {
            // Failed or cancelled work reported by awaitUploadState, and exceptions from the later
            // steps, arrive here as Error.
            emit(UpdateResult.Error(exception))
        }
    }
}
