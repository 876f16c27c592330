/*
 * Runs the SAFE tag details screen. On creation it loads the tag from the saved navigation
 * arguments, then handles user actions passed in through dispatch. Screen content goes out on
 * safeTagViewState as SafeTagLoaded snapshots, and one-off navigation and error outcomes go out on
 * safeTagViewEffect wrapped in Event. currentSafeTagViewItem holds the latest snapshot, and each
 * partial update copies from it. The isUpdating flag is shared by the avatar upload and the
 * notification toggle, so edits, options and back are ignored while either one runs.
 */
package cl.lorviria.brinono.presentation.details

import safetag.analytics.SafeTagAnalytics
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarFile
import app.avatar.toAvatarItem
import app.avatar.toSafeTagItem
import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationArgs
import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationSource
import cl.lorviria.safeui.exceptions.IllegalViewStateException
import app.crash.CrashReporter
import app.events.Event
import kotlinx.coroutines.launch
import brinono.details.list.ListItem
import result.Result
import app.safetag.AvatarSource
import app.severity.LogLevel
import timber.log.Timber
import ui.toDetailsNavigationArgs
import brinono.avatar.UpdateSafeTagAvatar
import brinono.avatar.UpdateSafeTagAvatar.UpdateResult as AvatarUploadStatus
import brinono.usecase.GetUserPhoneNumber
import brinono.usecase.SafeTagRepositoryAction
import brinono.usecase.UnlinkSafeTagItem

internal class SafeTagDetailsViewModel(
    private val getSafeTagItemByNavigation: GetSafeTagDetailsItemByNavigation,
    private val getUserPhone: GetUserPhoneNumber,
    private val unlinkSafeTagItem: UnlinkSafeTagItem,
    private val updateAvatar: UpdateSafeTagAvatar,
    private val updateIsScanNotificationEnabled: SafeTagRepositoryAction.UpdateFlagAction,
    private val crashTracker: CrashReporter,
    private val analytics: SafeTagAnalytics,
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * Assigned only in the success branch of setupModelByNavigationArgs, right after
     * currentSafeTagViewItem and with no suspension between them, so once the unlink guard sees
     * the item initialized, this is set too.
     */
    private lateinit var navigationSource: SafeTagDetailsNavigationSource

    /**
     * Long-lived screen content: Loading while a delete runs, otherwise the latest loaded tag.
     */
    private val _safeTagViewState = MutableLiveData<SafeTagDetailsState>()
    val safeTagViewState: LiveData<SafeTagDetailsState>
        get() = _safeTagViewState

    /**
     * One-off outcomes such as navigation targets and errors, kept apart from the screen content.
     */
    private val _safeTagViewEffect = MutableLiveData<Event<DetailsNavigationEvent>>()
    val safeTagViewEffect: LiveData<Event<DetailsNavigationEvent>>
        get() = _safeTagViewEffect

    // Set while an avatar upload or a flag update is running; blocks other user actions.
    private var isUpdating = false
    /**
     * Replaced as a whole by setSafeTagViewStateWith; each field change is a copy of it, so most
     * handlers must not run before the first successful load.
     */
    private lateinit var currentSafeTagViewItem: SafeTagDetailsViewItem

    init {
        // A missing argument passes null to the use case; if the use case returns Failure, the
        // result is a Fatal error effect.
        setupModelByNavigationArgs(
            savedStateHandle.get<SafeTagDetailsNavigationArgs>("brinono.safetag_details.args")
        )
    }

    /**
     * The single entry point for the UI; each action maps to exactly one private handler.
     */
    fun dispatch(
        action: SafeTagDetailsAction
    ) {
        when (action) {
            SafeTagDetailsAction.TryReloadSafeTag -> onSafeTagOptionsRequested()
            SafeTagDetailsAction.TryDeleteSafeTag -> onDeleteSafeTagRequested()
            SafeTagDetailsAction.NavigateBack -> onUserTryToNavigateBack()
            is SafeTagDetailsAction.StartEditSafeTag -> onStartEditSafeTag(action.selectedListItem)
            is SafeTagDetailsAction.TryUpdateSafeTagAvatar -> tryUpdateSafeTagAvatar(action.newAvatarResult)
            is SafeTagDetailsAction.TryToggleScanNotificationsEnabled -> onScanNotificationsEnabledToggled(action.newIsNotificationsEnabled)
            is SafeTagDetailsAction.NotifySafeTagHasBeenEdited -> onSafeTagEdited()
        }
    }

    private fun setupModelByNavigationArgs(navigationArgs: SafeTagDetailsNavigationArgs?) {
        viewModelScope.launch {
            when (val result = getSafeTagItemByNavigation(navigationArgs)) {
                is Result.Success -> {
                    // On success the result holds both the item to show and the screen the user
                    // came from.
                    val (safeTagDetailsItem, source) = result.value
                    setSafeTagViewStateWith(safeTagDetailsItem)
                    navigationSource = source
                    // Runs after the item is set because it copies currentSafeTagViewItem. A phone
                    // failure is only logged, and the tag stays shown without a phone number.
                    loadContactPhone()
                }
                is Result.Failure -> {
                    crashTracker.logThrowable(result.throwable)
                    // No state is posted here, so the screen gets only the UnknownError effect.
                    setSafeTagViewStateErrorWith(result.throwable.message, LogLevel.Fatal)
                }
            }
        }
    }

    private suspend fun loadContactPhone() {
        when (val phoneResult = getUserPhone.getPhoneNumber()) {
            is Result.Success -> setSafeTagViewStateWith(
                currentSafeTagViewItem.copy(userContactPhone = phoneResult.value)
            )
            is Result.Failure -> crashTracker.logThrowable(phoneResult.throwable)
        }
    }

    private fun tryUpdateSafeTagAvatar(newAvatarResult: Result<AvatarFile?>) {
        if (newAvatarResult is Result.Failure) {
            // A failed pick is logged and leaves both the state and isUpdating untouched.
            crashTracker.logThrowable(newAvatarResult.throwable)
            return
        }

        val newAvatarFile = when (newAvatarResult) {
            is Result.Success -> newAvatarResult.value
            else -> null
        }
        // A cancelled pick brings no file, and with no upload to wait for nothing is blocked.
        isUpdating = newAvatarFile != null

        // The picked file is first shown as a local avatar in LOADING status, and the upload is
        // keyed to the current tag's uuid.
        newAvatarFile?.let { avatarFile ->
            avatarFile.toAvatarItem(
                AvatarSource.AvatarStatus.LOADING
            ).also { userAvatarItem ->
                val uploadParams = userAvatarItem.toSafeTagItem(
                    currentSafeTagViewItem.safeTagUuid
                )
                viewModelScope.launch {
                    // Each emitted status is applied in turn; the flag is released only on
                    // AvatarUrlUpdated or Error, and any other status leaves it set.
                    updateAvatar(uploadParams).collect { uploadStatus ->
                        when (uploadStatus) {
                            is AvatarUploadStatus.Loading -> {
                                // Shows the local picture with LOADING status while the upload
                                // runs.
                                setSafeTagViewStateWith(currentSafeTagViewItem.copy(avatar = userAvatarItem))
                            }
                            is AvatarUploadStatus.AvatarUrlUpdated -> {
                                // Swaps the local picture for the returned URL, marked UPLOADED.
                                val remoteAvatar = AvatarSource.Remote(
                                    uploadStatus.avatarUrl,
                                    status = AvatarSource.AvatarStatus.UPLOADED
                                )
                                setSafeTagViewStateWith(currentSafeTagViewItem.copy(avatar = remoteAvatar))
                                isUpdating = false
                            }
                            is AvatarUploadStatus.Error -> {
                                crashTracker.logThrowable(uploadStatus.exception)
                                // Keeps whichever avatar is shown but marks it UNKNOWN.
                                setSafeTagViewStateWith(AvatarSource.AvatarStatus.UNKNOWN)
                                isUpdating = false
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    /**
     * If the tag has no avatar, the avatar stays null and only the snapshot is posted again.
     */
    private fun setSafeTagViewStateWith(newAvatarStatus: AvatarSource.AvatarStatus) {
        setSafeTagViewStateWith(
            currentSafeTagViewItem.copy(avatar = currentSafeTagViewItem.avatar?.withStatus(newAvatarStatus))
        )
    }

    private fun tryUnlinkSafeTagItem() = viewModelScope.launch {
        // When the tag is not loaded or its uuid is blank, this emits an error effect at the
        // default Normal level and nothing is unlinked.
        if (!::currentSafeTagViewItem.isInitialized || currentSafeTagViewItem.safeTagUuid.isBlank()) {
            setSafeTagViewStateErrorWith("Invalid current SAFE tag item")
            return@launch
        }

        when (val deleteResult = unlinkSafeTagItem.unlink(currentSafeTagViewItem.safeTagUuid)) {
            is Result.Success -> {
                Timber.d("SAFE Tag deleted successfully")

                analytics.trackDelete(
                    name = currentSafeTagViewItem.name,
                    id = currentSafeTagViewItem.safeTagUuid
                )

                // On success the destination depends on where the user came from (see
                // setNavigationViewEffectBy).
                setNavigationViewEffectBy(navigationSource, currentSafeTagViewItem.safeTagUuid)
            }
            is Result.Failure -> {
                Timber.e(deleteResult.throwable)
                crashTracker.logThrowable(deleteResult.throwable)

                // A failed unlink still leaves the screen, going to home instead of the usual
                // destination.
                _safeTagViewEffect.postValue(Event(DetailsNavigationEvent.NavigateHome))
            }
        }
    }

    private fun onDeleteSafeTagRequested() {
        // Set synchronously before the coroutine starts, so the loading state shows at once;
        // setting value directly needs the main thread.
        _safeTagViewState.value = SafeTagDetailsState.Loading
        tryUnlinkSafeTagItem()
    }

    private fun setSafeTagViewStateWith(safeTagItem: SafeTagDetailsViewItem) {
        currentSafeTagViewItem = safeTagItem
        // The field updates at once, so the next copy builds on it, while postValue delivers only
        // the latest value if several are posted before the main thread runs.
        _safeTagViewState.postValue(SafeTagDetailsState.SafeTagLoaded(safeTagItem))
    }

    private fun onStartEditSafeTag(selectedListItem: ListItem) {
        if (isUpdating) {
            return
        }

        // Name and ContactMessage open the editor with uuid-based args taken from the list item's
        // own tag; Avatar emits NavigateUp; other items are only logged.
        when (selectedListItem) {
            is ListItem.Name,
            is ListItem.ContactMessage -> SafeTagDetailsNavigationArgs.ByUuid(selectedListItem.safeTagItem.safeTagUuid).let { navArgs ->
                _safeTagViewEffect.postValue(Event(DetailsNavigationEvent.NavigateToEdit(selectedListItem, navArgs)))
            }
            is ListItem.Avatar -> _safeTagViewEffect.postValue(Event(DetailsNavigationEvent.NavigateUp))
            else -> Timber.d("Not implemented yet")
        }
    }

    private fun onSafeTagOptionsRequested() {
        if (isUpdating) {
            return
        }

        // TryReloadSafeTag maps here and only emits NavigateToAlerts.
        _safeTagViewEffect.postValue(Event(DetailsNavigationEvent.NavigateToAlerts))
    }

    /**
     * Rebuilds the args from the current item with source SAFETAG_DETAILS and reloads the whole
     * tag. navigationSource is then reassigned from that result, which can change where a later
     * delete navigates.
     */
    private fun onSafeTagEdited() {
        if (!::currentSafeTagViewItem.isInitialized) {
            return
        }

        currentSafeTagViewItem.let { currentSafeTag ->
            val navigationArgs = currentSafeTag.toDetailsNavigationArgs(SafeTagDetailsNavigationSource.SAFETAG_DETAILS)
            setupModelByNavigationArgs(navigationArgs)
        }
    }

    private fun onScanNotificationsEnabledToggled(newIsNotificationsEnabled: Boolean) {
        if (!::currentSafeTagViewItem.isInitialized) {
            return
        }

        // The snapshot is kept so that a failure can restore the value that was shown before the
        // toggle.
        val currentSafeTag = currentSafeTagViewItem
        // No-op toggles are dropped: with notifications already enabled, a new value of true
        // returns here.
        if (isUpdating || newIsNotificationsEnabled == currentSafeTag.isScanNotificationEnabled) {
            return
        }

        isUpdating = true
        viewModelScope.launch {
            val currentSafeTagUuid = currentSafeTagViewItem.safeTagUuid
            val updateResult = updateIsScanNotificationEnabled.updateFlag(
                currentSafeTagUuid,
                newIsNotificationsEnabled
            )
            // Cleared before the result is checked, so it is released on both outcomes.
            isUpdating = false
            when (updateResult) {
                is Result.Success -> setSafeTagViewStateWith(
                    newIsNotificationsEnabled,
                    showSystemSettings = false
                )
                is Result.Failure -> {
                    crashTracker.logThrowable(updateResult.throwable)
                    // On failure the old value is shown again and the system settings are opened;
                    // for example, a failed false to true toggle stays false and emits
                    // NavigateToSettings.
                    setSafeTagViewStateWith(
                        currentSafeTag.isScanNotificationEnabled,
                        showSystemSettings = true
                    )
                }
            }
        }
    }

    private fun setSafeTagViewStateWith(
        newIsNotificationsEnabled: Boolean,
        showSystemSettings: Boolean
    ) {
        // Copies only the notification flag, and keeps the rest of the current snapshot.
        setSafeTagViewStateWith(
            currentSafeTagViewItem.copy(isScanNotificationEnabled = newIsNotificationsEnabled)
        )

        if (showSystemSettings) {
            _safeTagViewEffect.postValue(Event(DetailsNavigationEvent.NavigateToSettings))
        }
    }

    private fun setNavigationViewEffectBy(
        source: SafeTagDetailsNavigationSource,
        currentSafeTagUuid: String
    ) {
        // UNKNOWN and SAFETAG_DETAILS both go to the list and carry the source; SAFETAG_LIST goes
        // back with the uuid. The value is set directly because the only caller runs inside
        // viewModelScope on the main dispatcher.
        when (source) {
            SafeTagDetailsNavigationSource.UNKNOWN,
            SafeTagDetailsNavigationSource.SAFETAG_DETAILS -> DetailsNavigationEvent.NavigateToList(currentSafeTagUuid, source)
            SafeTagDetailsNavigationSource.SAFETAG_LIST -> DetailsNavigationEvent.NavigateBack(currentSafeTagUuid)
        }.also { navigationEvent ->
            _safeTagViewEffect.value = Event(navigationEvent)
        }
    }

    private fun onUserTryToNavigateBack() {
        when {
            // Back is blocked while an update runs, and until the tag is loaded; otherwise it emits
            // NavigateBack, which returns to the previous screen.
            isUpdating -> Timber.d("Navigation disabled because some operation is running")
            !::currentSafeTagViewItem.isInitialized -> Unit
            else -> _safeTagViewEffect.value = Event(DetailsNavigationEvent.NavigateBack(currentSafeTagViewItem.safeTagUuid))
        }
    }

    /**
     * The message can be null when it comes from a throwable. Only the initial load failure passes
     * Fatal. The screen state is not changed here.
     */
    private fun setSafeTagViewStateErrorWith(
        message: String?,
        level: LogLevel = LogLevel.Normal
    ) {
        _safeTagViewEffect.postValue(
            Event(
                DetailsNavigationEvent.UnknownError(IllegalViewStateException(message, level))
            )
        )
    }
}
