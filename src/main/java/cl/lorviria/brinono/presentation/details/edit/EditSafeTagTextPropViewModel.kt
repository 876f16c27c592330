/*
 * Backs the screens that edit a safe tag's name and contact message. dispatch routes each
 * EditAction to a handler. Initialize reads navigation args from the SavedStateHandle and loads
 * the item asynchronously into currentSafeTagViewItem, which the edit and discard handlers then
 * read. An edit compares the input with that cached item, runs the matching update use case in
 * viewModelScope and, on success, refreshes the cache and emits NavigateToDetails. Update
 * failures, a failed load and a missing item all become UnknownError effects.
 */
package cl.lorviria.brinono.presentation.details.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import app.events.Event
import app.severity.LogLevel
import app.lorlarix.tag.TagField.TagFieldKey
import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationArgs
import cl.lorviria.brinono.presentation.details.GetSafeTagDetailsItemByNavigation
import cl.lorviria.brinono.presentation.details.SafeTagDetailsState
import cl.lorviria.brinono.presentation.details.SafeTagDetailsViewItem
import cl.lorviria.safeui.exceptions.IllegalViewStateException
import kotlinx.coroutines.launch
import result.Result
import brinono.usecase.SafeTagRepositoryAction.UpdateDescriptionAction
import brinono.usecase.SafeTagRepositoryAction.UpdateTextAction
import timber.log.Timber

class EditSafeTagTextPropViewModel(
    private val getSafeTagDetailsItem: GetSafeTagDetailsItemByNavigation,
    private val editName: UpdateTextAction,
    private val editContactMessage: UpdateDescriptionAction,
    private val crashTracker: CrashReporter,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Null until the load succeeds, and replaced with an updated copy after each successful edit.
     * This keeps later comparisons against the saved value, and nothing here sets it back to null.
     */
    private var currentSafeTagViewItem: SafeTagDetailsViewItem? = null
    private val _safeTagViewState = MutableLiveData<SafeTagDetailsState>()

    private val _editViewState = MutableLiveData<EditSafeTagViewState>()
    /**
     * Carries navigation, save-prompt and error effects, each wrapped in an Event.
     */
    private val _sharedEditViewEffect = MutableLiveData<Event<EditSafeTagViewEffect>>()
    private val _editNameViewEffect = MutableLiveData<Event<EditNameEffect>>()

    /**
     * True while the edit view state is EditEnabledState, which the tryEdit handlers post before
     * starting an update. The discard handlers use it to emit nothing during that time.
     */
    private val isLoadingEditViewState: Boolean
        get() = _editViewState.value == EditSafeTagViewState.EditEnabledState

    /**
     * The default uuid is evaluated only when the caller omits it, and it needs a loaded item.
     * Every caller here runs after that item has been checked.
     */
    private fun navigateToDetails(key: TagFieldKey, safeTagUuid: String = currentSafeTagViewItem!!.safeTagUuid) {
        val viewEffect = EditSafeTagViewEffect.NavigateToDetails(
            safeTagUuid = safeTagUuid,
            editedPropertyKey = key
        )
        _sharedEditViewEffect.value = Event(viewEffect)
    }

    private fun onDiscardEditContactMessage(currentContactMessage: String?) {
        if (isLoadingEditViewState) {
            Timber.d("isLoading state, do not trigger any view effect")
            return
        }

        // shouldSave is true when the cached item does not report isContactMessage for the value
        // on screen.
        onDiscardEditSafeTagProperty { item -> !item.isContactMessage(currentContactMessage) }
    }

    private fun onDiscardEditName(currentName: String?) {
        when {
            isLoadingEditViewState -> Timber.d("isLoading state, do not trigger any view effect")
            // A null or blank name never prompts, so leaving with an empty field emits no effect.
            currentName.isNullOrBlank() -> Timber.d("Current name is invalid, do not trigger any view effect")
            else -> onDiscardEditSafeTagProperty { item -> !item.isName(currentName) }
        }
    }

    /**
     * Shared by both discard paths; the predicate alone decides whether AskForSaveChanges carries
     * true or false.
     */
    private fun onDiscardEditSafeTagProperty(shouldSaveChanges: (SafeTagDetailsViewItem) -> Boolean) {
        // Without a loaded item the error is reported and nothing else happens
        val opt = currentSafeTagViewItem ?: throw IllegalArgumentException("currentSafeTagViewItem not initialized")
            .let { e -> setErrorViewStateWith(e); return }

        opt.run {
            val shouldSave = shouldSaveChanges(this)
            _sharedEditViewEffect.value = Event(EditSafeTagViewEffect.AskForSaveChanges(shouldSave))
        }
    }

    private fun onTagNameChanged(newName: String) {
        val validatedName = !newName.isBlank()
        // postValue hands the event to the main thread, so this call works from any thread.
        _editNameViewEffect.postValue(Event(EditNameEffect.ValidatedTagName(validatedName)))
    }

    @Suppress("SameParameterValue")
    private fun setErrorViewStateWith(error: Throwable, level: LogLevel = LogLevel.Normal) {
        val unknownError = IllegalViewStateException(error.message, level, cause = error)
        // Reports to the crash reporter only when isNormalOrAbove holds; the UnknownError effect
        // is emitted either way.
        if(unknownError.isNormalOrAbove()) {
            crashTracker.logThrowable(error)
        }

        _sharedEditViewEffect.value = Event(EditSafeTagViewEffect.UnknownError(unknownError))
    }

    private fun setSafeTagViewStateWith(viewItem: SafeTagDetailsViewItem) {
        // The cache is set before the state is published, so an observer reacting to SafeTagLoaded
        // already finds the item in place.
        currentSafeTagViewItem = viewItem
        _safeTagViewState.value = SafeTagDetailsState.SafeTagLoaded(viewItem)
    }

    private fun setupModelByNavigationArgs() {
        // A missing entry under this key yields null, which the overload below receives unchanged.
        savedStateHandle.get<SafeTagDetailsNavigationArgs>("brinono.safetag_details.args")
            .run(::setupModelByNavigationArgs)
    }

    private fun tryEditContactMessage(newContactMessage: String?) {
        // The let applies to the newly built exception, not to a throw, so nothing is thrown. With
        // no cached item the error is emitted as UnknownError and the function returns.
        val opt = currentSafeTagViewItem ?: throw IllegalArgumentException("currentSafeTagViewItem not initialized")
            .let { e -> setErrorViewStateWith(e); return }

        opt.run {
            // An unchanged message skips the use case and only navigates back to the details.
            if (isContactMessage(newContactMessage)) {
                Timber.e("New contact message has not been modified, just skip it")
                navigateToDetails(TagFieldKey.CONTACT_MESSAGE)
                return
            }

            // Marks the update as in progress before the coroutine starts, which keeps the discard
            // handlers silent.
            _editViewState.postValue(EditSafeTagViewState.EditEnabledState)
            viewModelScope.launch {
                val result = editContactMessage.updateDescription(currentSafeTagViewItem!!.safeTagUuid, newContactMessage)
                if(result is Result.Success) {
                    Timber.d("contact message edited successfully")
                    // Refreshing the cache makes a later edit or discard compare against the
                    // message just saved.
                    currentSafeTagViewItem = currentSafeTagViewItem!!.copy(contactMessage = newContactMessage)
                    _editViewState.value = EditSafeTagViewState.EditDisabledState
                    navigateToDetails(TagFieldKey.CONTACT_MESSAGE)
                }
                else if(result is Result.Failure) {
                    // Failures are reported at the default Normal level.
                    setErrorViewStateWith(result.throwable)
                }
            }
        }
    }

    private fun tryEditName(newName: String) {
        val opt = currentSafeTagViewItem ?: throw IllegalArgumentException("currentSafeTagViewItem not initialized")
            .let { e -> setErrorViewStateWith(e); return }

        opt.run {
            // An unchanged name skips the use case and only navigates back to the details.
            if (isName(newName)) {
                Timber.e("New name has not been modified, just skip it")
                navigateToDetails(TagFieldKey.NAME)
                return
            }

            _editViewState.postValue(EditSafeTagViewState.EditEnabledState)
            viewModelScope.launch {
                // The cache is read again inside the coroutine. It cannot be null here, because it
                // was checked above and is only ever replaced with a non-null value.
                val result = editName.updateText(currentSafeTagViewItem!!.safeTagUuid, newName)
                if(result is Result.Success) {
                    Timber.d("name edited successfully")
                    // Refreshing the cache makes a later edit or discard compare against the name
                    // just saved.
                    currentSafeTagViewItem = currentSafeTagViewItem!!.copy(name = newName)
                    _editViewState.value = EditSafeTagViewState.EditDisabledState
                    navigateToDetails(TagFieldKey.NAME)
                }
                else if(result is Result.Failure) {
                    setErrorViewStateWith(result.throwable)
                }
            }
        }
    }

    val editNameViewEffect: LiveData<Event<EditNameEffect>> get() = _editNameViewEffect
    val editViewState: LiveData<EditSafeTagViewState> get() = _editViewState
    val safeTagViewState: LiveData<SafeTagDetailsState> get() = _safeTagViewState
    val sharedEditViewEffect: LiveData<Event<EditSafeTagViewEffect>> get() = _sharedEditViewEffect

    /**
     * The only public way to trigger behaviour; every EditAction maps to exactly one private
     * handler.
     */
    fun dispatch(action: EditAction) {
        when (action) {
            EditAction.Initialize -> setupModelByNavigationArgs()
            is EditAction.ChangeTagName -> onTagNameChanged(action.newName)
            is EditAction.TryEditName -> tryEditName(action.newName)
            is EditAction.TryEditContactMessage -> tryEditContactMessage(action.newContactMessage)
            is EditAction.DiscardEditName -> onDiscardEditName(action.currentName)
            is EditAction.DiscardEditContactMessage -> onDiscardEditContactMessage(action.currentContactMessage)
        }
    }

    private fun setupModelByNavigationArgs(args: SafeTagDetailsNavigationArgs?) {
        // Loading is published at once, before the lookup runs, so the view shows it until the
        // coroutine publishes SafeTagLoaded or emits an error.
        _safeTagViewState.value = SafeTagDetailsState.Loading
        viewModelScope.launch {
            val result = getSafeTagDetailsItem(args)
            if (result is Result.Success) {
                // Only the first component of the success value is used; the second is ignored.
                val (viewItem, _) = result.value
                setSafeTagViewStateWith(viewItem)
            } else if (result is Result.Failure) {
                // A failed load is raised to the Fatal level, unlike edit failures.
                setErrorViewStateWith(result.throwable, level = LogLevel.Fatal)
            }
        }
    }
}
