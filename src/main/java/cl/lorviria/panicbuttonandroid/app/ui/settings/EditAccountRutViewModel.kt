/*
 * Runs the edit-RUT screen: the view sends EditRutAction values to dispatch, which updates three
 * LiveData streams: canSaveRut, editRutViewState and one-shot viewEffect events. The starting RUT
 * comes from a saved-state key and is emitted on RequestRut, while later text changes decide
 * whether saving is enabled and what will be saved. Saving validates the input, strips dots,
 * upper-cases it and sends it with the stored user id through the update use case in
 * viewModelScope. Success closes the screen with the new RUT as a result pair, and failure is
 * logged and shown as an error state.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import app.events.Event
import app.severity.LogLevel
import cl.lorviria.panicbuttonandroid.app.domain.entities.UpdateUserAccountRutRequest
import cl.lorviria.panicbuttonandroid.app.domain.usecases.account.IsDniValid
import cl.lorviria.panicbuttonandroid.app.domain.usecases.users.UpdateUserAccountRut
import cl.lorviria.safeui.exceptions.IllegalViewStateException
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import kotlinx.coroutines.launch
import result.Result
import java.util.Locale

class EditAccountRutViewModel(
    private val isDniValid: IsDniValid,
    private val updateRut: UpdateUserAccountRut,
    private val authStore: AuthenticationStoreAdapter,
    private val crashTracker: CrashReporter,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Holds the RUT passed in under this key, or null if none was passed. After a successful save
     * it holds the cleaned RUT, so later comparisons use the saved value.
     */
    private var currentRut: String? = savedStateHandle.get<String>("edit_rut.rut.args")
    /**
     * Holds the latest input seen after the first change. trySaveRut does nothing while this is
     * null.
     */
    private var rutToSave: String? = null

    private val _canSaveRut = MutableLiveData<Boolean>()
    val canSaveRut: LiveData<Boolean> get() = _canSaveRut

    private val _editRutViewState = MutableLiveData<EditRutViewState>()
    internal val editRutViewState: LiveData<EditRutViewState> get() = _editRutViewState

    private val _viewEffect = MutableLiveData<Event<EditRutViewEffect>>()
    val viewEffect: LiveData<Event<EditRutViewEffect>> get() = _viewEffect

    /**
     * The first input change is ignored, so it neither enables saving nor sets rutToSave.
     */
    private var isRutFirstLoad = true

    fun dispatch(action: EditRutAction) {
        when(action) {
            EditRutAction.RequestRut -> loadRut()
            EditRutAction.NotifyScreenMenuCreated -> setRutViewInitialAvailability()
            is EditRutAction.NotifyRutInputChanged -> onRutInputChanged(newValue = action.newValue)
            is EditRutAction.NotifyError -> onViewErrorOccurred(error = action.error, level = action.level)
            EditRutAction.TryCloseScreen -> onTryToCloseScreen()
            EditRutAction.RequestSaveRut -> trySaveRut()
        }
    }

    private fun loadRut() {
        _editRutViewState.value = EditRutViewState.RutLoaded(rut = currentRut)
    }

    private fun onRutInputChanged(newValue: String?) {
        if (isRutFirstLoad) {
            isRutFirstLoad = false
            return
        }
        // Null or blank input disables saving, and so does input equal to the current RUT. The
        // comparison is on raw text, so "12.345.678-5" against "12345678-5" counts as a change.
        val canSave = newValue.isNullOrBlank().not() && currentRut != newValue
        _canSaveRut.value = canSave
        rutToSave = newValue
    }

    private fun onTryToCloseScreen() {
        // If canSaveRut was never set, the missing value is logged and treated as false, so the
        // screen closes without the unsaved-changes dialog.
        val canSave = _canSaveRut.value ?: CrashReporter.logException(
            exception = IllegalStateException("canSaveRut shouldn't be null")
        ).let {  false }
        val viewEffectToPropagate: EditRutViewEffect =
            if (canSave) EditRutViewEffect.ShowUnsavedChangesDialog
            else EditRutViewEffect.CloseScreen
        _viewEffect.value = Event(viewEffectToPropagate)
    }

    private fun onViewErrorOccurred(error: Throwable, level: LogLevel) {
        CrashReporter.logThrowable(
            throwable = error
        )
    }

    private fun setErrorViewState(error: Throwable) {
        CrashReporter.logThrowable(throwable = error)
        _editRutViewState.value = EditRutViewState.ErrorSavingRut(error = error)
    }

    private fun setRutViewInitialAvailability() {
        // Re-emits the current value so a re-created menu shows it; false only when still unset.
        _canSaveRut.value = _canSaveRut.value ?: false
    }

    private fun trySaveRut() {
        // Only an explicit false stops here. A value that is still null passes on to the rutToSave
        // check.
        if (_canSaveRut.value == false) return
        val rut = rutToSave ?: return

        // The validation result is emitted as an effect whether it passes or not.
        val isValid = isDniValid(dni = rut)
        _viewEffect.value = Event(EditRutViewEffect.ShowRutValidationResult(isValid))
        if (!isValid) return

        val userId = authStore.getUserId()
        // A user id of 0 is treated as no logged-in user and becomes an error state instead of a
        // request.
        if (userId == 0) {
            setErrorViewState(
                error = IllegalViewStateException(
                    message = "Null userId"
                )
            )
            return
        }

        // Hyphens are kept, so "12.345.678-k" becomes "12345678-K". Upper-casing uses the device's
        // default locale.
        val cleanRut = rut
            .replace(".", "")
            .uppercase(Locale.getDefault())
        val request = UpdateUserAccountRutRequest(userId = userId, rut = cleanRut)

        // The saving state is set before the coroutine starts, so the view sees it before any
        // result arrives.
        _editRutViewState.value = EditRutViewState.SavingRut
        viewModelScope.launch {
            when (val result = updateRut(request = request)) {
                is Result.Success -> {
                    currentRut = cleanRut
                    _editRutViewState.value = EditRutViewState.RutSaved
                    _viewEffect.value = Event(
                        EditRutViewEffect.CloseScreenWithResult(
                            savedRutResult = "edit_rut.result" to requireNotNull(currentRut)
                        )
                    )
                }
                is Result.Failure -> setErrorViewState(error = result.throwable)
            }
        }
    }
}
