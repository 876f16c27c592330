/*
 * Backs the join-group screen by formatting and validating a typed group code into observable
 * LiveData, and by running the JoinGroup use case when the user joins. A successful join first
 * creates a GROUP room keyed by the group code, then publishes Joined with the session user's
 * data. A failed join becomes AlreadyInGroup or Error.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.join

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cl.lorviria.messages.domain.entities.CreateRoomInfoRequest
import cl.lorviria.messages.domain.entities.RoomType
import cl.lorviria.messages.domain.usecases.CreateRoomInfo
import cl.lorviria.panicbuttonandroid.app.domain.usecases.users.GetSessionUser
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GroupCodeFormatter
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GroupCodeValidator
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.JoinGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.exceptions.AlreadyInGroupException
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.models.GroupUserData
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.models.toGroupUserData
import cl.lorviria.shared.data.models.groups.Group
import kotlinx.coroutines.launch
import result.Result
import timber.log.Timber

class JoinGroupViewModel internal constructor(
    private val joinGroup: JoinGroup,
    private val createRoomInfo: CreateRoomInfo,
    private val groupCodeValidator: GroupCodeValidator,
    private val groupCodeFormatter: GroupCodeFormatter,
    private val getSessionUser: GetSessionUser,
) : ViewModel() {

    private val _viewState = MutableLiveData<ViewState>()
    private val _joinButtonState = MutableLiveData<Boolean>()
    private val _formattedCode = MutableLiveData<String>()

    /**
     * Registers a message room whose id is the group code itself, so the group and its room share
     * one identifier. A failure here is only logged, so the join still completes and Joined is
     * still published.
     */
    private suspend fun createRelatedRoom(code: String) {
        val request = CreateRoomInfoRequest(
            roomId = code,
            roomType = RoomType.GROUP,
        )
        when (val result = createRoomInfo(request)) {
            is Result.Failure -> {
                Timber.e("Error: ${result.throwable} | Request: $request")
            }

            is Result.Success ->
                Timber.d("Related room ($code) created successfully")
        }
    }

    /**
     * Returns null when there is no session user, in which case Joined carries null user data
     * instead of failing.
     */
    private fun getUserData(): GroupUserData? = getSessionUser()?.toGroupUserData()

    fun formatCode(code: String) {
        // Assigning value rather than posting means this must run on the main thread.
        _formattedCode.value = groupCodeFormatter.format(code)
    }

    val formattedCode: LiveData<String> = _formattedCode

    /** @return Boolean -> Enabled, Disabled */
    val joinButtonState: LiveData<Boolean> = _joinButtonState

    val viewState: LiveData<ViewState> get() = _viewState

    fun joinGroup(groupCode: String) {
        // The related room is created before the joined state is published
        suspend fun onSuccess(group: Group) {
            createRelatedRoom(group.code)
            _viewState.value = ViewState.Joined(group = group, userData = getUserData())
        }

        // Only AlreadyInGroupException gets its own state, and every other throwable collapses to
        // Error.
        fun onFailure(throwable: Throwable) {
            _viewState.value = when (throwable) {
                is AlreadyInGroupException -> ViewState.AlreadyInGroup
                else -> ViewState.Error
            }
        }
        // viewModelScope runs on the main dispatcher, which keeps the direct value assignments in
        // both handlers on the main thread. Clearing the ViewModel cancels the job, so a result
        // that arrives later is dropped.
        viewModelScope.launch {
            when (val result = joinGroup.invoke(groupCode)) {
                is Result.Success -> onSuccess(result.value)
                is Result.Failure -> onFailure(result.throwable)
            }
        }
    }

    fun validateCode(code: String) {
        val valid = groupCodeValidator.validate(code)
        // Nothing is emitted before the first call, so observers see no button state until a code
        // has been validated.
        _joinButtonState.value = valid
    }
}
