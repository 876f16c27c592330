/*
 * Turns a single upload work request into state callbacks or a suspending wait. observe() runs
 * prepare() and then startObserving(). startObserving() maps the worker's WorkInfo LiveData to its
 * state and attaches an observer with observeForever. That observer is not tied to any lifecycle,
 * so clear() must detach it. awaitUploadState wraps all of this in a cancellable coroutine that
 * resumes on the first finished or failed state.
 */
package brinono.avatar

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import cl.lorviria.brinono.domain.exceptions.UploadSafeTagAvatarException
import cl.lorviria.shared.infrastructure.providers.media.upload.UploadMediaWorkInfo
import cl.lorviria.shared.infrastructure.providers.media.upload.UploadMediaWorker
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ObserveUploadAvatar(private val context: Context) {

    /**
     * The three lateinit fields hold one observation at a time; calling observe again replaces
     * them, so clear() then detaches only the latest observer.
     */
    private lateinit var uploadAvatarStateObserver: Observer<UploadMediaWorkInfo.State>
    private lateinit var uploadAvatarState: LiveData<UploadMediaWorkInfo.State>
    private lateinit var uploadAvatarWorkRequestId: UUID

    private fun createStateLiveData(): LiveData<UploadMediaWorkInfo.State> {
        uploadAvatarState = UploadMediaWorker.getWorkInfoLiveData(
            context,
            workRequestId = uploadAvatarWorkRequestId
        ).map { workInfo -> workInfo.state }
        return uploadAvatarState
    }

    fun isPrepared(): Boolean = ::uploadAvatarWorkRequestId.isInitialized

    private fun isObserving(): Boolean =
        isPrepared() &&
            ::uploadAvatarState.isInitialized &&
            ::uploadAvatarStateObserver.isInitialized

    fun startObserving(onWorkInfoStateChanged: (state: UploadMediaWorkInfo.State) -> Unit) {
        // Without a prepared id, createStateLiveData would read an uninitialized lateinit field,
        // so the call fails early with IllegalStateException instead.
        if (!isPrepared()) {
            throw IllegalStateException(
                "It is required to call prepare() before calling invoke()"
            )
        }

        uploadAvatarStateObserver = Observer { workState -> onWorkInfoStateChanged.invoke(workState) }

        // LiveData.observeForever must be called on the main thread.
        createStateLiveData().observeForever(uploadAvatarStateObserver)
    }

    fun prepare(workRequestId: UUID) {
        this.uploadAvatarWorkRequestId = workRequestId
    }

    fun clear() {
        // Covers calls made before startObserving has run; the fields are never reset, so a later
        // clear() still passes this check.
        if (!isObserving()) {
            Timber.w("clear() triggered without calling invoke()")
            return
        }
        try {
            uploadAvatarState.removeObserver(uploadAvatarStateObserver)
        } catch (exception: Exception) {
            Timber.e(exception)
        }
        Timber.d("clear() triggered")
    }

    fun observe(workRequestId: UUID, onWorkInfoStateChanged: (UploadMediaWorkInfo.State) -> Unit) {
        prepare(workRequestId)
        startObserving(onWorkInfoStateChanged)
    }

    /**
     * Listen changes in the work request and when the state is
     * successful / completed, remove the observers as we only
     * need to listen one time when the completed action is dispatched
     */
    suspend fun awaitUploadState(workRequestId: UUID): UploadMediaWorkInfo.State = suspendCancellableCoroutine { cont ->
        observe(workRequestId) { workState ->
            if (workState.isFailedOrCancelled) {
                clear()
                val exception = UploadSafeTagAvatarException("Error uploading file")
                // The failure reaches the awaiting caller as an exception, which
                // UpdateSafeTagAvatar turns into an Error result.
                cont.resumeWithException(exception)
            }

            if (workState.isFinished) {
                clear()
                cont.resume(workState)
            }
        }
        // Cancelling the waiting coroutine also detaches the observer, so no forever-observer
        // outlives the wait.
        cont.invokeOnCancellation { clear() }
    }
}
