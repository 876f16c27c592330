/*
 * Keeps the state shared by the steps of the tag-linking flow. The state is a single
 * LorlaRixTagData value, and every assignment to it is mirrored to linkTagDataViewState. The UI
 * sends LinkEvent actions through dispatch, and each handler either edits that data or emits a
 * one-shot Event on viewEffect. Loading step two fetches the phone number and then starts the
 * avatar upload. A later link attempt waits for that upload work if one was prepared, and
 * publishes Loading, Linked or Error on tryLinkTagViewState. The upload observation is cleared in
 * onCleared.
 */
package cl.lorviria.brinono.presentation.link

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import app.events.Event
import app.safetag.AvatarSource
import cl.lorviria.brinono.domain.exceptions.UploadSafeTagAvatarException
import result.Result
import safetag.analytics.SafeTagAnalytics
import brinono.avatar.AvatarUploader
import brinono.avatar.ObserveUploadAvatar
import brinono.ui.toDetailsNavigationArgsByUuid
import brinono.usecase.GetUserPhoneNumber
import brinono.usecase.LorlaRixTag
import kotlinx.coroutines.launch
import timber.log.Timber

internal class LorlaRixTagSharedViewModel(
    private val getUserPhoneNumber: GetUserPhoneNumber,
    private val lorlaRixTag: LorlaRixTag,
    private val uploadSafeTagAvatar: AvatarUploader,
    private val observeUploadSafeTagAvatar: ObserveUploadAvatar,
    private val crashTracker: CrashReporter,
    private val analytics: SafeTagAnalytics,
    application: Application,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    private val _tryLinkTagViewState = MutableLiveData<LinkResult>()
    private val _viewEffect = MutableLiveData<Event<LinkEffect>>()
    private val _linkTagDataViewState = MutableLiveData<LorlaRixTagData>()

    /**
     * The setter publishes each new value with setValue, so assignments must happen on the main
     * thread, as viewModelScope coroutines do.
     */
    private var linkTagData: LorlaRixTagData = LorlaRixTagData()
        set(value) {
            field = value
            _linkTagDataViewState.value = value
        }

    init {
        Timber.d("Saved state: ${savedStateHandle.keys()}")
        val safeTagUuid = savedStateHandle.get<String>("brinono.link_tag.step_one.tag_uuid")
        // Throws if the step-one uuid argument is absent, so the view model cannot exist without a
        // tag uuid.
        requireNotNull(safeTagUuid)
        linkTagData = linkTagData.copy(uuid = safeTagUuid)
        // Tracked in init, so it happens once per view model instance, not once per step.
        trackEventScanToLinkTag(savedStateHandle)
    }

    private fun linkTag() = viewModelScope.launch {
        // The input is built from the data as it stands when the coroutine runs, including any
        // uploaded file name.
        val safeTagInput = linkTagData.toSafeTagInput()

        when (val result = lorlaRixTag.link(safeTagInput)) {
            is Result.Success -> {
                val successValue = result.value
                Timber.d("SAFE tag linked successfully: $successValue")
                // The avatar is replaced only when the server returns a URL; otherwise the local
                // source is kept.
                successValue.avatarUrl?.let {
                    linkTagData = linkTagData.copy(avatar = AvatarSource.Remote(it))
                }
                analytics.trackLinkSucceeded(successValue)
                _tryLinkTagViewState.value = LinkResult.Linked(successValue)
                _viewEffect.value = Event(
                    LinkEffect.NavigateToDetails(
                        successValue.toDetailsNavigationArgsByUuid()
                    )
                )
            }
            is Result.Failure -> {
                // On failure there is no navigation effect; the UI only sees the Error state.
                CrashReporter.logThrowable(result.throwable)
                analytics.trackLinkFailed(safeTagInput)
                _tryLinkTagViewState.value = LinkResult.Error(result.throwable)
            }
        }
    }

    // Links the tag once the avatar upload work has finished, whatever its outcome
    private fun observeUploadSafeTagAvatarToLinkTag() {
        Timber.d("observeAvatarUploadingToLinkTag triggered")
        observeUploadSafeTagAvatar.startObserving { workState ->
            Timber.d("Current work state for avatar uploading: $workState")
            // A failed or cancelled upload is only reported here; whether linking runs depends on
            // isFinished alone.
            if (workState.isFailedOrCancelled) {
                CrashReporter.logException(
                    UploadSafeTagAvatarException("Upload SAFE Tag worker has failed or cancelled")
                )
            }
            if (workState.isFinished) {
                linkTag()
            }
        }
    }

    private fun onContactMessageChanged(contactMessage: String) {
        linkTagData = linkTagData.copy(
            contactMessage = contactMessage
        )
    }

    private fun onContinueButtonClicked() {
        // Invalid data makes the click a no-op, so no effect is emitted.
        if (!linkTagData.isValid()) {
            Timber.d("Continue button clicked with invalid link tag data | $linkTagData")
            return
        }

        _viewEffect.value = Event(LinkEffect.Idle)
    }

    private fun onStepTwoLoaded() {
        viewModelScope.launch {
            // A failed phone lookup is logged but does not stop step two; the data is sent without
            // a phone number.
            when (val result = getUserPhoneNumber.getPhoneNumber()) {
                is Result.Success -> {
                    val phoneNumber: String = result.value
                    linkTagData = linkTagData.copy(userPhoneNumber = phoneNumber)
                }
                is Result.Failure -> CrashReporter.logThrowable(result.throwable)
            }

            _viewEffect.value = Event(LinkEffect.LoadDataForStepTwo(linkTagData))

            // Starting the upload when step two loads lets it run while the user fills in the
            // step; onTryLinkTag later waits for it.
            startToUploadAvatar()
        }
    }

    private fun onTagAvatarChanged(name: String, extension: String, path: String) {
        val avatarSource = AvatarSource.Local(name = name, extension = extension, path = path)
        linkTagData = linkTagData.copy(avatar = avatarSource)
    }

    private fun onTagNameChanged(tagName: String) {
        linkTagData = linkTagData.copy(name = tagName)
        // Names such as "" or "   " disable the next action.
        val enable = tagName.isNotBlank()

        _viewEffect.value = Event(LinkEffect.ValidatedTagName(enable))
    }

    private fun onTryLinkTag() {
        // Loading is set first so the UI shows progress while waiting for the upload to finish.
        _tryLinkTagViewState.value = LinkResult.Loading

        // prepare is called in startToUploadAvatar; when nothing was prepared, the link runs at
        // once.
        if (observeUploadSafeTagAvatar.isPrepared()) {
            observeUploadSafeTagAvatarToLinkTag()
        } else {
            linkTag()
        }
    }

    /**
     * Single entry point from the UI. Submit validates, Discard loads the step-two data and starts
     * the upload, and Dismiss starts the link attempt.
     */
    fun dispatch(action: LinkEvent) {
        when (action) {
            is LinkEvent.ChangeTagName -> {
                onTagNameChanged(action.newName)
            }
            is LinkEvent.ChangeSelectedAvatar -> {
                onTagAvatarChanged(action.name, action.extension, action.path)
            }
            LinkEvent.Submit -> {
                onContinueButtonClicked()
            }
            LinkEvent.Discard -> {
                onStepTwoLoaded()
            }
            is LinkEvent.ChangeContactMessage -> {
                onContactMessageChanged(action.newContactMessage)
            }
            LinkEvent.Dismiss -> {
                onTryLinkTag()
            }
        }
    }

    val tryLinkTagViewState: LiveData<LinkResult> get() = _tryLinkTagViewState

    val viewEffect: LiveData<Event<LinkEffect>> get() = _viewEffect

    val linkTagDataViewState: LiveData<LorlaRixTagData> get() = _linkTagDataViewState

    // Starts the avatar upload and keeps the uploaded file name on the local avatar
    private fun startToUploadAvatar() {
        // With no upload params, nothing is uploaded or prepared, so a later link attempt goes
        // straight to linkTag.
        val avatarUploadParams = linkTagData.toAvatarUploadParams() ?: return
        val response = uploadSafeTagAvatar.upload(avatarUploadParams)

        linkTagData = linkTagData.copy(
            avatar = (linkTagData.avatar as? AvatarSource.Local)?.copy(name = response.fileName)
        )

        // The work request uuid is stored so that the later observation follows this upload's
        // work.
        observeUploadSafeTagAvatar.prepare(response.workRequestUuid)
    }

    internal fun setLinkTagDataForTesting(newValue: LorlaRixTagData) {
        // This goes through the setter, so linkTagDataViewState is updated as it would be by a
        // real edit.
        linkTagData = newValue
    }

    private fun trackEventScanToLinkTag(
        savedState: SavedStateHandle
    ) = savedState.get<String>("brinono.link_tag.step_one.source")?.let {
        // When the saved state has no source, no scan event is tracked.
        analytics.trackQrScanLink(it)
    }

    override fun onCleared() {
        super.onCleared()
        // The upload observation is released here because its callbacks would otherwise outlive
        // this view model.
        observeUploadSafeTagAvatar.clear()
    }
}
