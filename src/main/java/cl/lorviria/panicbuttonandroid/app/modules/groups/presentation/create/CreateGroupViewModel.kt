/*
 * Runs group creation for the activity. The group use case is called in viewModelScope; on
 * success, a chat room of type GROUP keyed by the group code is created before Created is
 * published. Any non-Success result publishes Error instead. formattedCode holds the display form
 * of a code whenever formatCode is called.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cl.lorviria.messages.domain.entities.CreateRoomInfoRequest
import cl.lorviria.messages.domain.entities.RoomType
import cl.lorviria.messages.domain.usecases.CreateRoomInfo
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.CreateGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GroupCodeFormatter
import kotlinx.coroutines.launch
import result.Result
import timber.log.Timber

class CreateGroupViewModel internal constructor(
    private val createGroup: CreateGroup,
    private val createRoomInfo: CreateRoomInfo,
    private val groupCodeFormatter: GroupCodeFormatter
) : ViewModel() {
    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = _viewState

    private val _formattedCode = MutableLiveData<String>()
    val formattedCode: LiveData<String> = _formattedCode

    private suspend fun createRelatedRoom(groupCode: String) {
        val request = CreateRoomInfoRequest(
            roomId = groupCode,
            roomType = RoomType.GROUP,
        )
        // The room outcome is only logged. A failure here does not stop the group from being
        // reported as created.
        val response = createRoomInfo(request)
        when (response) {
            is Result.Failure -> {
                Timber.e("Error: ${response.throwable} | Request: $request")
            }
            is Result.Success -> {
                Timber.e("Related room ($groupCode) created successfully")
            }
        }
    }

    fun createGroup(userId: String, groupName: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed.
            // The suspending room call finishes before Created is set, so the screen waits for
            // both steps.
            when (val response = createGroup.invoke(userId, groupName)) {
                is Result.Success -> {
                    createRelatedRoom(response.value.code)
                    _viewState.value = ViewState.Created(response.value)
                }
                else -> _viewState.value = ViewState.Error
            }
        }
    }

    /**
     * Uses value rather than postValue, so it must run on the main thread. The activity calls it
     * from render, which meets this.
     */
    fun formatCode(code: String) {
        _formattedCode.value = groupCodeFormatter.format(code)
    }
}
