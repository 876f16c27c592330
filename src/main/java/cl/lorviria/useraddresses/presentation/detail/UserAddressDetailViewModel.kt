/*
 * Drives the address detail screen from an address id held in SavedStateHandle. On construction it
 * observes that address and posts Loading, then Loaded with the built fields and home flag.
 * dispatch turns user actions into navigation effects or a delete request. The delete request
 * reports through its own LiveData, and failures also post one-shot error effects. The observer
 * reads the delete state, so the two flows share it.
 */
package cl.lorviria.useraddresses.presentation.detail

import app.address.isHome
import useraddresses.detail.DetailField
import useraddresses.detail.buildDetailItems
import useraddresses.detail.isEditable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cl.lorviria.useraddresses.domain.exceptions.UserAddressesException
import app.crash.CrashReporter
import app.events.Event
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import result.Result
import timber.log.Timber
import app.useraddresses.DeleteUserAddressUseCase
import app.useraddresses.ObserveUserAddressUseCase
import app.ui.util.LiveDataUtils

class UserAddressDetailViewModel(
    private val getUserAddressFlow: ObserveUserAddressUseCase,
    private val deleteUserAddress: DeleteUserAddressUseCase,
    private val savedStateHandle: SavedStateHandle,
    private val crashTracker: CrashReporter
) : ViewModel() {

    /**
     * These must stay declared above the init block, because loadData runs there and posts to
     * them.
     */
    private val _detailViewState = MutableLiveData<DetailViewState>()
    private val _detailViewEffect = MutableLiveData<Event<DetailViewEffect>>()
    /**
     * Null until the first delete request, so any check on it before then sees no value.
     */
    private val _deleteAddressViewState = MutableLiveData<DeleteAddressViewState>()

    val deleteAddressViewState: LiveData<DeleteAddressViewState>
        get() = _deleteAddressViewState
    val detailViewEffect: LiveData<Event<DetailViewEffect>>
        get() = _detailViewEffect
    val detailViewState: LiveData<DetailViewState>
        get() = _detailViewState

    /**
     * Starts deletion with no confirmation step. Both DeleteClick and ConfirmDelete reach this
     * method directly.
     */
    private fun deleteAddressAndUpdateViewState() {
        // postValue merges values posted before the main thread runs them. When the id is missing,
        // an observer may see only the Error posted below.
        _deleteAddressViewState.postValue(DeleteAddressViewState.Loading)
        val addressId = getAddressIdFromArgs()
        if (addressId != null) {
            viewModelScope.launch {
                val result = deleteUserAddress.invoke(addressId)
                when (result) {
                    is Result.Failure -> {
                        // The id goes into the crash log, which ties the failure to one address.
                        crashTracker.recordWithLogs(result.throwable, "Address id $addressId")
                        _deleteAddressViewState.postValue(DeleteAddressViewState.Error)
                        LiveDataUtils.postEvent(_detailViewEffect, DetailViewEffect.ShowDeleteError)
                    }
                    is Result.Success -> _deleteAddressViewState.postValue(DeleteAddressViewState.Success)
                }
            }
        } else {
            // This branch sets only the Error state and posts no ShowDeleteError effect.
            crashTracker.recordWithLogs(UserAddressesException("Id from args is null"))
            _deleteAddressViewState.postValue(DeleteAddressViewState.Error)
        }
    }

    init {
        // Runs at construction, so the address id must already be in the saved state.
        loadData()
    }

    private fun getAddressIdFromArgs(): Int? = savedStateHandle.get<Int>(ARG_ADDRESS_ID)

    /**
     * A missing id skips observation and is reported as a fatal error instead.
     */
    private fun loadData() {
        val addressId = getAddressIdFromArgs()
        if (addressId != null) {
            Timber.d("Current address id: $addressId")
            viewModelScope.launch {
                getUserAddressFlow.invoke(addressId)
                    .onStart { _detailViewState.postValue(DetailViewState.Loading) }
                    .catch { handleFatalError(it) }
                    .collect { address ->
                        if (_deleteAddressViewState.value?.isEditable == true) return@collect
                        // A null emission, such as after the address is removed, is reported as a
                        // fatal error.
                        address?.let {
                            val items = it.buildDetailItems()
                            _detailViewState.postValue(DetailViewState.Loaded(items, it.isHome()))
                        } ?: handleFatalError(IllegalStateException("Address not found"))
                    }
            }
        } else {
            handleFatalError(IllegalArgumentException("Invalid address id"))
        }
    }

    /**
     * Fields other than Address and Name, and a missing id, produce no effect.
     */
    private fun onPropertySelected(field: DetailField) {
        val addressId = getAddressIdFromArgs()
        if (addressId != null) {
            when (field) {
                is DetailField.Address -> LiveDataUtils.postEvent(
                    _detailViewEffect,
                    DetailViewEffect.NavigateToSetLocation(addressId)
                )
                is DetailField.Name -> LiveDataUtils.postEvent(
                    _detailViewEffect,
                    DetailViewEffect.NavigateToSetName(addressId)
                )
                else -> {
                    // DO NOTHING
                }
            }
        }
    }

    /**
     * The single public entry point for user actions. Every action is posted or started
     * asynchronously.
     */
    fun dispatch(action: DetailAction) {
        when (action) {
            is DetailAction.PropertySelected -> onPropertySelected(action.selectedProperty)
            DetailAction.BackClick -> LiveDataUtils.postEvent(_detailViewEffect, DetailViewEffect.NavigateBack)
            DetailAction.DeleteClick, DetailAction.ConfirmDelete -> deleteAddressAndUpdateViewState()
        }
    }

    /**
     * Only logs the error and posts ShowError. The detail state is left as it was, so it can stay
     * Loading.
     */
    private fun handleFatalError(throwable: Throwable) {
        crashTracker.logThrowable(throwable)
        LiveDataUtils.postEvent(_detailViewEffect, DetailViewEffect.ShowError)
    }

    companion object {
        /**
         * The SavedStateHandle key that every id lookup in this class reads.
         */
        internal const val ARG_ADDRESS_ID = "my_addresses.detail.args.address_id"
    }
}
