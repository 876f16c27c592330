/*
 * Looks up an Address for a location name and publishes the outcome as LiveData view state.
 * dispatch routes each action to getAddressFromLocation. That method runs the lookup on the IO
 * dispatcher and switches back to Main to post GeocodingSuccess. On any Throwable it reports the
 * error to the crash reporter and posts GeocodingError.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.address

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cl.lorviria.panicbuttonandroid.app.domain.services.GeocodingService
import app.crash.CrashReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PickAddressViewModel(
    private val geocodingService: GeocodingService,
    private val crashTracker: CrashReporter
) : ViewModel() {

    private val _viewState = MutableLiveData<PickAddressViewState>()
    val viewState: LiveData<PickAddressViewState>
        get() = _viewState

    fun dispatch(action: PickAddressAction) {
        when (action) {
            is PickAddressAction.GetAddressFromLocation -> getAddressFromLocation(action.locationName)
        }
    }

    private fun getAddressFromLocation(locationName: String) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val address = geocodingService.getFromAddress(locationName)
                    withContext(Dispatchers.Main) {
                        // requireNotNull throws when the service returns null, so a missing
                        // address ends up in the catch block and becomes GeocodingError.
                        _viewState.value = PickAddressViewState.GeocodingSuccess(requireNotNull(address))
                    }
                }
            } catch (e: Throwable) {
                crashTracker.logThrowable(e)
                _viewState.value = PickAddressViewState.GeocodingError
            }
        }
    }
}
