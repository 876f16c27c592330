/*
 * Backs a user profile screen: requestProfile loads a profile into profileDataViewState,
 * getReports builds a paged list of that user's reports, and dispatch routes UI actions to
 * messaging, block/unblock and flag handlers. Block and flag both read the profile already held in
 * profileDataViewState, so they do nothing useful until requestProfile has posted a non-null
 * value. Results leave through separate LiveData view states per action, while navigation and
 * dialogs go out as Event-wrapped effects on viewEffect. The session user is resolved once,
 * lazily, and shared by isMyProfile, getUserData and toUiModel.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import cl.lorviria.panicbuttonandroid.app.data.network.ResultWrapper
import cl.lorviria.panicbuttonandroid.app.domain.repositories.ProfileRepository
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.BlockUserByProfile
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserByProfile
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserParams
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserReason
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.GetReasonsToFlagUserByProfile
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.UnblockUserByProfile
import cl.lorviria.panicbuttonandroid.app.domain.usecases.users.GetSessionUser
import cl.lorviria.panicbuttonandroid.app.models.profile.UserReportItem
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.models.GroupUserData
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.models.toGroupUserData
import cl.lorviria.shared.data.database.entities.Profile

import app.crash.CrashTracker
import app.events.Event
import repository.profile.UserReportsDataSourceFactory
import repository.profile.UserReportsRepository
import result.Result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class ProfileViewModel(
    private val getSessionUser: GetSessionUser,
    private val blockUser: BlockUserByProfile,
    private val unblockUser: UnblockUserByProfile,
    private val getReasonsToFlagUser: GetReasonsToFlagUserByProfile,
    private val flagUser: FlagUserByProfile,
    private val profileRepository: ProfileRepository,
    private val userReportsRepository: UserReportsRepository,
    private val userProfileAnalytics: UserProfileAnalytics,
    private val crashTracker: CrashTracker
) : ViewModel() {
    //region Private Members
    private val currentSessionUser by lazy { getSessionUser() }
    //endregion

    //region Public Members
    var profileDataViewState = MutableLiveData<UiUserProfile?>()
    /**
     * Starts as an empty placeholder; getReports assigns a new LiveData here, so observers must
     * subscribe after that call or they keep watching this unused instance.
     */
    var reports: LiveData<PagedList<UserReportItem>> = MutableLiveData()
    /**
     * Same replacement rule as reports: reassigned by getReports.
     */
    var reportsViewState: LiveData<UserReportsViewState> = MutableLiveData()

    /**
     * Private mutable backing fields; the public getters below expose them read-only.
     */
    private val _toggleBlockUserViewState = MutableLiveData<ToggleBlockUserViewState>()
    private val _flagUserViewState = MutableLiveData<FlagUserViewState>()
    private val _viewEffect = MutableLiveData<Event<ProfileViewEffect>>()

    //region Properties
    val flagUserViewState: LiveData<FlagUserViewState> get() = _flagUserViewState
    val toggleBlockUserViewState: LiveData<ToggleBlockUserViewState> get() = _toggleBlockUserViewState
    val viewEffect: LiveData<Event<ProfileViewEffect>> get() = _viewEffect

    /**
     * Also replaced by getReports, holding the total count reported by the current data source.
     */
    var totalReports: LiveData<Int> = MutableLiveData()

    //endregion
    //endregion

    /**
     * Exposed method needed by external callers to dispatch UI view actions.
     * @param action The view action to process here.
     */
    fun dispatch(action: ProfileViewAction) {
        // The when covers every ProfileViewAction branch; the RequestFlagUserReasons branch
        // compares by equality rather than type.
        when (action) {
            is ProfileViewAction.SendDirectMessage -> navigateToMessages(
                userUuid = action.userUuid,
                firstName = action.firstName,
                username = action.username,
                avatarUri = action.avatarUri,
                isPublic = action.isPublic
            )
            is ProfileViewAction.ToggleBlockUser -> toggleBlockUser(action.blockAction)
            ProfileViewAction.RequestFlagUserReasons -> requestFlagUserReasons()
            is ProfileViewAction.FlagUser -> tryFlagUser(action.selectedReason)
        }
    }

    //region Methods

    fun getUserData(): GroupUserData? {
        // Returns null when there is no session user.
        return currentSessionUser?.toGroupUserData()
    }

    fun isMyProfile(uuid: String?): Boolean {
        // If both the given uuid and the session user (or its uuid) are null, this returns true,
        // so a missing uuid counts as "my profile" when no one is signed in.
        return uuid == currentSessionUser?.uuid
    }

    private fun navigateToMessages(
        userUuid: String,
        firstName: String?,
        username: String?,
        avatarUri: String?,
        isPublic: Boolean,
    ) {

        // Emitted as a one-off effect so the view performs the navigation instead of the
        // ViewModel.
        _viewEffect.value = Event(
            ProfileViewEffect.NavigateToMessages(
                userUuid = userUuid,
                firstName = firstName,
                username = username,
                avatarUri = avatarUri,
                isPublic = isPublic
            )
        )
    }


    /**
     * On any failure the state is set to null, which later makes toggleBlockUser and tryFlagUser
     * log and return early.
     */
    fun requestProfile(uuid: String) {

        viewModelScope.launch {

            val result = profileRepository.get(uuid)
            // The result is switched to the main dispatcher before it is posted to
            // profileDataViewState.
            withContext(Dispatchers.Main) {
                when (result) {
                    is ResultWrapper.Success -> result.value.toUiModel()
                        .also { profileDataViewState.postValue(it) }
                    is ResultWrapper.Error -> profileDataViewState.postValue(null)
                    // NetworkError is matched as a single object, unlike Success and Error.
                    ResultWrapper.NetworkError -> profileDataViewState.postValue(null)
                }
            }
        }
    }

    /**
     * Builds a fresh data source factory for this uuid on every call, replacing the LiveData held
     * in reports, reportsViewState and totalReports.
     */
    fun getReports(uuid: String) {

        val dataSourceFactory = UserReportsDataSourceFactory(uuid, userReportsRepository)
        // Pages hold 25 items; once the user scrolls within 45 items of the loaded end, the next
        // page is requested, and unloaded rows show as placeholders.
        val config = PagedList.Config.Builder()
                .setPageSize(25)
                .setPrefetchDistance(45)
                .setEnablePlaceholders(true)
                .build()
        // switchMap follows the newest data source the factory emits, so after a source is
        // replaced, the view state comes from the new source.
        reportsViewState = dataSourceFactory.dataSourceLiveData.switchMap {
                            it.viewState
        }

        totalReports = dataSourceFactory.dataSourceLiveData.switchMap {
            it.totalCount
        }

        reports = LivePagedListBuilder(dataSourceFactory, config).build()
    }

    /**
     * Returns null for a null Profile; block options are hidden when the profile belongs to the
     * session user.
     */
    internal fun Profile?.toUiModel(): UiUserProfile? {
        if (this == null) return null

        val profile = this.copy(
            isBlockedByMe = this.isBlockedByMe,
            hasThisUserBlockedMe = this.hasThisUserBlockedMe
        )
        return UiUserProfile(
            profile = profile,
            shouldShowBlockOptions = !isMyProfile(this.uuid)
        )
    }

    //region Block user handlers
    private fun toggleBlockUser(action: BlockUserAction) {
        val dataValue = profileDataViewState.value
        // Without a loaded profile there is no uuid to act on, so the call is logged and dropped.
        if (dataValue == null) {
            crashTracker.logException(IllegalArgumentException("Null profile UI model at toggleBlockUser"))
            return
        }

        val userUuid = dataValue.profile.uuid
        // Loading is set before the block or unblock request so the UI can show progress until a
        // terminal state arrives.
        viewModelScope.launch {
            _toggleBlockUserViewState.value = ToggleBlockUserViewState.Loading

            val result = when (action) {
                BlockUserAction.BLOCK -> blockUser(userUuid)
                BlockUserAction.UNBLOCK -> unblockUser(userUuid)
            }

            // On success, the view state is set first, then the cached profile is updated, and
            // analytics runs last, only after both UI updates.
            when (result) {
                is Result.Success -> {
                    val state = when (action) {
                        BlockUserAction.BLOCK -> ToggleBlockUserViewState.Blocked(userUuid)
                        BlockUserAction.UNBLOCK -> ToggleBlockUserViewState.Unblocked(userUuid)
                    }
                    _toggleBlockUserViewState.value = state

                    // Updates the local copy instead of reloading, using the flag given by the
                    // action's asBool().
                    val newProfile = dataValue.profile.copy(
                        isBlockedByMe = action.asBool()
                    )
                    profileDataViewState.value = dataValue.copy(profile = newProfile)

                    userProfileAnalytics.trackToggleBlockUser(action, userUuid)
                }
                is Result.Failure -> {
                    // On failure the profile is left unchanged; both an error state and a one-off
                    // error effect are emitted.
                    crashTracker.logHandledThrowable(result.throwable)
                    _toggleBlockUserViewState.value = ToggleBlockUserViewState.Error(result.throwable)
                    _viewEffect.value = Event(ProfileViewEffect.ShowUnknownBlockError)
                }
            }
        }
    }
    //endregion

    //region Flag user handlers

    private fun requestFlagUserReasons() {
        // Runs synchronously; either branch yields exactly one effect, which is wrapped and
        // emitted once by the also.
        when (val result = getReasonsToFlagUser()) {
            is Result.Success -> ProfileViewEffect.ShowFlagUserReasons(result.value)
            is Result.Failure -> {
                crashTracker.logHandledThrowable(result.throwable)
                ProfileViewEffect.ShowFlagUserError
            }
        }.also { _viewEffect.value = Event(it) }
    }

    private fun tryFlagUser(reason: FlagUserReason) {
        // Same precondition as toggleBlockUser: a loaded profile supplies the uuid to flag.
        val dataValue = profileDataViewState.value
        if (dataValue == null) {
            crashTracker.logException(IllegalArgumentException("Null profile UI model at tryFlagUser"))
            return
        }
        val params = FlagUserParams(
            userToFlagUuid = dataValue.profile.uuid,
            selectedReason = reason
        )
        viewModelScope.launch {
            _flagUserViewState.value = FlagUserViewState.Loading
            // Success sets Flagged with the flagged uuid, shows a success effect, then records
            // analytics; failure mirrors the block error path.
            when (val result = flagUser(params)) {
                is Result.Success -> {
                    Timber.i("User flagged successfully")
                    _flagUserViewState.value = FlagUserViewState.Flagged(params.userToFlagUuid)
                    _viewEffect.value = Event(ProfileViewEffect.ShowFlagUserSuccess)
                    userProfileAnalytics.trackFlagUser(params)
                }

                is Result.Failure -> {
                    crashTracker.logHandledThrowable(result.throwable)
                    _flagUserViewState.value = FlagUserViewState.Error(result.throwable)
                    _viewEffect.value = Event(ProfileViewEffect.ShowFlagUserError)
                }
            }
        }
    }
    //endregion

    //endregion
}
