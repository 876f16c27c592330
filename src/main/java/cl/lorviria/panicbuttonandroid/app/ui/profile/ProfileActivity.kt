/*
 * Shows a user's profile screen: it resolves which user to show from the intent, falling back to
 * the signed-in user, and asks ProfileViewModel for the profile. The result is rendered through
 * observed LiveData. On the first visit of each kind, it launches an onboarding instead and skips
 * the rest of the setup. Every emission of profileDataViewState caches a UiUserProfile, redraws
 * the header, and decides whether to load reports, show a private or locked state, show the
 * message button and enable the options menu. Report, block and flag observers are registered
 * lazily and once each. User actions go back as ProfileViewAction dispatches, one-shot
 * ProfileViewEffect events drive navigation and dialogs, and profile edits return through
 * onActivityResult.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import app.crash.CrashReporter
import app.dialog2.AlertDialogHelper
import app.events.EventObserver
import app.messaging.MessageNavigator
import app.messaging.MessageNavigator.MessageSource
import app.messaging.MessageNavigator.MessageTarget
import app.messaging.MessageNavigator.OtherUserArgs
import app.remoteconfig.RemoteConfigHelper
import app.ui.binding.ProfileBinding
import app.ui.extensions.setGone
import app.ui.view.setupToolbarWithTitle
import app.util.DateUtils2 as DateUtils
import app.util.show
import app.util.showToast
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserReason
import cl.lorviria.panicbuttonandroid.app.models.profile.UserReport
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.models.toMessagesUserArgs
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailActivity
import cl.lorviria.panicbuttonandroid.app.ui.adapters.profile.UserReportsAdapter
import cl.lorviria.panicbuttonandroid.app.ui.listeners.AppBarStateChangeListener
import cl.lorviria.panicbuttonandroid.app.ui.onboarding.OnboardingLauncher
import cl.lorviria.safeui.bottomsheet.SFOptionsMenuItem
import cl.lorviria.shared.data.database.entities.Profile
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.models.common.Media
import cl.lorviria.shared.infrastructure.providers.media.extensions.loadAsCircle
import com.google.android.material.appbar.AppBarLayout
import java.io.File
import java.util.Calendar
import progressview.ProgressOverlayView
import repository.profile.LegacyDataCleaner
import ui.optionmenu.OptionsMenuDialog
import timber.log.Timber

/**
 * Most click handlers and the menu read the cached uiModel rather than the view model, so they do
 * nothing, or only log, until a profile has been received.
 */
class ProfileActivity : AppCompatActivity() {

    /**
     * Set by readExtras before anything else in onCreate. Later calls wrap it in requireNotNull,
     * so a null value makes those calls throw.
     */
    private var userUuid: String? = null

    private lateinit var binding: ProfileBinding

    /**
     * Guards that let observeUserOptionsChanges and observeUserReportsChanges register their
     * observers only once, although profileDataViewState can emit many times.
     */
    private var isAlreadySubscribedToOptionChanges: Boolean = false
    private var isAlreadySubscribedToReportChanges: Boolean = false

    /**
     * Built through ProfileViewModelFactoryProvider and scoped to this activity by viewModels.
     */
    private val viewModel: ProfileViewModel by viewModels {
        ProfileViewModelFactoryProvider.provide(this)
    }

    /**
     * Created and attached to binding.root on first access, so it must not be touched before
     * binding is inflated. Only the block and flag state handlers toggle it.
     */
    private val fullScreenLoadingView: ProgressOverlayView by lazy {
        ProgressOverlayView(this)
            .apply {
                showInActivity(this@ProfileActivity, binding.root)
            }
    }

    /**
     * Assigned in bindViews, which runs only on the normal path of onCreate.
     */
    private lateinit var reportsAdapter: UserReportsAdapter

    /**
     * Starts false, so the options item stays hidden until another user's profile arrives with
     * options allowed. onPrepareOptionsMenu and onOptionsMenuItemSelected both read it.
     */
    private var shouldShowOptionsMenuItem = false

    /**
     * Null until the first non-null profile emission. onActivityResult replaces it with a copy
     * that holds the edited profile.
     */
    private var uiModel: UiUserProfile? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileBinding.inflate(layoutInflater)

        // Must come first, because itsMe and both onboarding checks depend on userUuid.
        readExtras()
        val legacyDataCleaner = LegacyDataCleaner(this)
        // Each onboarding kind is marked seen before it launches, so the next visit falls through
        // to the normal screen. When an onboarding launches, this activity sets no content view
        // and requests no data.
        if (itsMe() && !legacyDataCleaner.hasSeen("profile_")) {
            legacyDataCleaner.markSeen("profile_")
            OnboardingLauncher.showProfileOnboarding(this)
        } else if (!itsMe() && !legacyDataCleaner.hasSeen("community_")) {
            legacyDataCleaner.markSeen("community_")
            OnboardingLauncher.showCommunityOnboarding(this, userUuid)
        } else {
            // The layout is attached only on this path. The views are bound and the observers
            // registered before requestProfile starts the load.
            setContentView(binding.root)
            setupToolbarWithTitle(binding.toolbar, "", showHomeAsUp = true)

            bindViews()
            trackViewedProfile()

            if (!itsMe()) {
                binding.header.editProfileButton.setGone()
            }

            observeProfileChanges()
            observeViewEffects()
            requestProfile()
        }
    }

    private fun bindViews() {
        // The collapsed toolbar shows the cached first name, and every other state clears the
        // title. Before any profile arrives, the collapsed title is empty.
        binding.appBar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.COLLAPSED ->
                        binding
                            .collapsingToolbar
                            .setTitle(uiModel?.profile?.firstName ?: "")
                    else ->
                        binding
                            .collapsingToolbar
                            .setTitle("")
                }
            }
        })

        binding.header.editProfileButton.setOnClickListener {
            goToEditProfileScreen()
        }

        // Does nothing until a profile is cached. The direct-message screen itself is opened later
        // by observeViewEffects, from the fields of a NavigateToMessages effect.
        binding.header.sendDirectMessageButton.onClick = {
            val profile = uiModel?.profile
            if (profile != null) {
                viewModel.dispatch(
                    ProfileViewAction.SendDirectMessage(
                        userUuid = requireNotNull(userUuid),
                        firstName = profile.firstName,
                        username = profile.username,
                        avatarUri = profile.coverUrl,
                        isPublic = profile.isPublic,
                    ),
                )
            }
        }

        // Each click builds a partial Report from the UserReport for ReportDetailActivity. A null
        // description becomes an empty string, and shareUrl is always empty.
        reportsAdapter = UserReportsAdapter(
            listener = object : UserReportsAdapter.Listener {
                override fun onUserReportClicked(userReport: UserReport) {
                    val intent = Intent(this@ProfileActivity, ReportDetailActivity::class.java)
                    val report = Report().apply {
                        this.id = userReport.id
                        this.type = userReport.type
                        this.description = userReport.description ?: ""
                        this.shareUrl = ""
                        // Media objects are copied into the report only when there is at least
                        // one file. Otherwise mediaObjects is left at its default.
                        if (userReport.filesMedia.size > 0) {
                            this.mediaObjects =
                                userReport.filesMedia
                                    .map {
                                        Media().apply {
                                            this.source = it.source
                                            // A null file name becomes an empty string, because
                                            // the Media name is filled with a non-null value.
                                            this.name = it.name ?: ""
                                            this.type = it.type
                                        }
                                    }
                                    .let { ArrayList(it) }
                        }
                    }
                    // Both the report id and the partial report are sent, tagged with a fixed
                    // source value.
                    intent.apply {
                        putExtra("reportId", userReport.id)
                        putExtra("report", report)
                        putExtra("source", "Profile")
                    }
                    startActivity(intent)
                }
            },
        )

        binding.reportsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.reportsRecyclerView.adapter = reportsAdapter
    }

    /**
     * Formats a date string as a month name followed by the year. The month name comes from
     * R.array.months, indexed by Calendar.MONTH, which is zero-based. For a date in March 2021,
     * month is 2, so the result is the third array entry followed by a space and 2021. The array
     * therefore needs at least twelve entries.
     */
    private fun getFormatDate(dateStr: String): String {
        val date = DateUtils.parseDate(dateStr)
        val calendar = Calendar.getInstance()
        calendar.time = date

        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]

        return resources.getStringArray(R.array.months)[month] + " " + year
    }

    /**
     * Opens the edit screen for a result, passing the cached profile. With no profile cached yet,
     * it only reports a NullPointerException to the crash reporter and opens nothing.
     */
    private fun goToEditProfileScreen() {
        uiModel?.profile?.let { profile: Profile ->
            val intent = Intent(this, EditProfileActivity::class.java).apply {
                putExtra(EXTRA_PROFILE, profile)
            }
            startActivityForResult(intent, EDIT_PROFILE_REQUEST_CODE)
        } ?: CrashReporter.logException(NullPointerException("Cannot open edit profile screen because uiModel is null"))
    }

    /**
     * With no url, the fullscreen screen receives no extra_cover extra at all.
     */
    private fun goToFullscreenAvatar(avatarUrl: String? = null) {
        val intent = Intent(this, FullscreenAvatarActivity::class.java).apply {
            avatarUrl?.let { putExtra("extra_cover", it) }
        }
        startActivity(intent)
    }

    /**
     * The block state only drives the full-screen overlay: it is visible for Loading and hidden
     * for every other state.
     */
    internal fun handleBlockViewState(viewState: ToggleBlockUserViewState) {
        Timber.d("handleBlockViewState: $viewState")
        fullScreenLoadingView.isVisible = viewState is ToggleBlockUserViewState.Loading
    }

    /**
     * Same rule for flagging: the overlay shows only while the flag request is Loading.
     */
    internal fun handleFlagUserViewState(viewState: FlagUserViewState) {
        Timber.d("handleFlagUserViewState: $viewState")
        fullScreenLoadingView.isVisible = viewState is FlagUserViewState.Loading
    }

    /**
     * Maps a report state onto the reports area, which shows either the skeleton, the list, or the
     * shared state layout filled as empty, private or locked. Both error states hide the list and
     * the state layout but leave the skeleton as it was.
     */
    private fun handleReportsViewState(viewState: UserReportsViewState) {
        when (viewState) {
            UserReportsViewState.LOADING -> showLoading()
            UserReportsViewState.SUCCESS ->
                // Don't show locked profile if current user is the same
                if (itsMe()) {
                    showReports()
                } else {
                    // A null uiModel or profile makes this comparison false, so a profile that has
                    // not loaded falls into the locked state.
                    if (uiModel?.profile?.isBlocked == false) {
                        showReports()
                    } else {
                        showLockedProfileState()
                    }
                }
            UserReportsViewState.ERROR_ON_FIRST_PAGE -> {
                binding.reportsRecyclerView.setGone()
                binding.reportsStateLayout.root.setGone()
            }
            UserReportsViewState.ERROR_WITH_NEXT_PAGE -> {
                binding.reportsRecyclerView.setGone()
                binding.reportsStateLayout.root.setGone()
            }
            UserReportsViewState.PRIVATE_PROFILE -> showPrivateProfileState()
            UserReportsViewState.LOCKED_PROFILE -> showLockedProfileState()
            UserReportsViewState.EMPTY_STATE -> showEmptyState()
            else -> Unit
        }
    }

    /**
     * Also true when userUuid came from AuthenticationStore because the intent had no uuid key.
     */
    private fun itsMe(): Boolean = viewModel.isMyProfile(userUuid)

    /**
     * A null emission shows the error layout and wires reload to requestProfile, which hides that
     * layout again and restarts the load.
     */
    private fun observeProfileChanges() {
        viewModel.profileDataViewState.observe(this) { uiModel ->
            if (uiModel == null) {
                binding.errorStateLayout.show()
                binding.reloadButton.setOnClickListener { requestProfile() }
                return@observe
            }

            // Destructures the first two components of UiUserProfile: the profile and whether the
            // options menu is allowed.
            val (profile, shouldShowProfileOptions) = uiModel
            // Cached before updateDisplayProfileInfo, because that method reads this.uiModel and
            // not the local value.
            this.uiModel = uiModel

            updateDisplayProfileInfo()

            // For the own profile, reports always load, and the menu and message button are left
            // untouched.
            if (itsMe()) {
                viewModel.getReports(requireNotNull(userUuid))
                observeUserReportsChanges()
            } else {
                if (shouldShowProfileOptions) {
                    observeUserOptionsChanges()
                }

                toggleOptionsMenuItemVisibility(shouldShowProfileOptions)

                // The button is only shown here. The block check below can hide it again.
                if (profile.allowMessagesRequests) {
                    binding.header.sendDirectMessageButton.show()
                }

                // A blocked profile stops here: reports are not requested and the later visibility
                // checks are skipped.
                if (profile.isBlocked) {
                    handleReportsViewState(UserReportsViewState.LOCKED_PROFILE)
                    return@observe
                }

                // Hides messaging when either side has blocked the other, overriding the show
                // above.
                if (uiModel.isUserBlockedByMe || uiModel.hasThisUserBlockedMe) {
                    binding.header.sendDirectMessageButton.setGone()
                }

                // Reports load only when the remote flag does not force every profile private, the
                // profile is public, and this user has not blocked the viewer. For example, a
                // public profile with the flag false but hasThisUserBlockedMe true gets the
                // padlock and the private state. isUserBlockedByMe plays no part in this check.
                val showReportsSection =
                    RemoteConfigHelper.getBoolean("all_profiles_must_be_private").not() &&
                        profile.isPublic &&
                        uiModel.hasThisUserBlockedMe.not()

                if (showReportsSection) {
                    // getReports runs again on each qualifying emission, while the observers below
                    // are added only on the first.
                    viewModel.getReports(requireNotNull(userUuid))
                    observeUserReportsChanges()
                } else {
                    binding.header.padlockImage.show()
                    handleReportsViewState(UserReportsViewState.PRIVATE_PROFILE)
                }
            }
        }
    }

    private fun observeUserOptionsChanges() {
        if (isAlreadySubscribedToOptionChanges) {
            return
        } // to avoid resubscribing on view state updates

        // Both streams only drive the loading overlay. Their errors and successes arrive
        // separately as view effects.
        viewModel.toggleBlockUserViewState.observe(this) { handleBlockViewState(it) }
        viewModel.flagUserViewState.observe(this) { handleFlagUserViewState(it) }

        isAlreadySubscribedToOptionChanges = true
    }

    private fun observeUserReportsChanges() {
        if (isAlreadySubscribedToReportChanges) {
            return
        } // to avoid resubscribing on view state updates

        // The count, the paged list and the state each feed a different part of the screen: the
        // header count, the adapter and the visibility of the reports area.
        viewModel.totalReports.observe(this) { totalReports -> updateReportsCountText(totalReports) }
        viewModel.reports
            .observe(this) { pagedList ->
                reportsAdapter.submitList(pagedList)
            }
        viewModel.reportsViewState.observe(this) { viewState -> handleReportsViewState(viewState) }

        isAlreadySubscribedToReportChanges = true
    }

    /**
     * Turns one-shot effects from the view model into navigation and dialogs.
     */
    private fun observeViewEffects() {
        viewModel.viewEffect.observe(
            this,
            EventObserver { effect ->
                when (effect) {
                    is ProfileViewEffect.NavigateToMessages -> {
                        // The userArgs side of the conversation comes from viewModel.getUserData.
                        // If that is missing, a toast with the generic group error text is shown
                        // and no screen opens.
                        val targetUserArgs = viewModel.getUserData()
                            ?.toMessagesUserArgs()
                        if (targetUserArgs == null) {
                            Timber.e("null userArgs")
                            showToast(
                                message =
                                    getString(R.string.group_action_error_alert_description),
                            )
                        } else {
                            MessageNavigator.openMessages(
                                context = this,
                                type =
                                    MessageTarget.Direct(
                                        source = MessageSource.USER_PROFILE,
                                        otherUserArgs =
                                            OtherUserArgs(
                                                uuid = effect.userUuid,
                                                firstName = effect.firstName,
                                                username = effect.username,
                                                avatarUri = effect.avatarUri,
                                                hasPublicProfile = effect.isPublic,
                                            ),
                                        userArgs = targetUserArgs,
                                    ),
                            )
                        }
                    }

                    ProfileViewEffect.ShowUnknownBlockError -> showBlockErrorDialog()
                    is ProfileViewEffect.ShowFlagUserReasons -> showFlagUserReasonsDialog(effect.flagUserReasons)
                    ProfileViewEffect.ShowFlagUserSuccess -> showFlagUserSuccessDialog()
                    ProfileViewEffect.ShowFlagUserError -> showFlagErrorDialog()
                }
            },
        )
    }

    /**
     * The argument is the blocked-by-me state at the moment the sheet opened, so true maps to
     * UNBLOCK. Blocking asks for confirmation first, while unblocking dispatches at once.
     */
    private fun onBlockUserOptionSelected(isCurrentUserBlocked: Boolean) {
        val blockAction = if (isCurrentUserBlocked) BlockUserAction.UNBLOCK else BlockUserAction.BLOCK

        showBlockConfirmationDialogIfRequired(blockAction) {
            viewModel.dispatch(ProfileViewAction.ToggleBlockUser(blockAction))
        }
    }

    private fun onFlagUserReasonSelected(flagUserReason: FlagUserReason) {
        Timber.d("onFlagUserReasonSelected {$flagUserReason}")
        viewModel.dispatch(ProfileViewAction.FlagUser(selectedReason = flagUserReason))
    }

    /**
     * Ignored while the item is hidden. Otherwise it opens the block and flag sheet, or, with no
     * cached model, only logs to the crash reporter.
     */
    private fun onOptionsMenuItemSelected() {
        if (!shouldShowOptionsMenuItem) {
            return
        }

        uiModel?.let {
            showOptionsDialog(isUserBlockedByMe = it.isUserBlockedByMe)
        } ?: CrashReporter.logException(NullPointerException("Cannot open options menu because uiModel is null"))
    }

    /**
     * Obtain the uuid of the user profile to be displayed.
     * If there is no uuid in extras, it is assumed that it is my profile
     */
    private fun readExtras() {
        val extras = intent.extras

        // If the key is present, its value is used even when it is null. The signed-in user's uuid
        // is used only when the key is absent.
        userUuid = if (extras?.containsKey(EXTRA_UUID) == true) {
            extras.getString(EXTRA_UUID)
        } else {
            AuthenticationStore.getUserUuid()
        }
    }

    /**
     * Resets the screen to loading: it hides the error layout, shows the header and report
     * skeletons, then asks the view model. The answer arrives through profileDataViewState.
     */
    private fun requestProfile() {
        binding.errorStateLayout.setGone()

        showHeaderSkeleton()
        showLoading()
        viewModel.requestProfile(requireNotNull(userUuid))
    }

    /**
     * Cancel carries no action, so dismissing changes nothing. Only the confirm button calls
     * onConfirmRequest.
     */
    private fun showBlockConfirmationDialog(onConfirmRequest: () -> Unit) {
        AlertDialogHelper.createResourceDialog(
            context = this,
            titleResId = R.string.user_profile_options_block_user,
            messageResId = R.string.block_user_alert_body,
            positiveAction = R.string.block_user_alert_confirm to onConfirmRequest,
            negativeAction = android.R.string.cancel to null,
        )
    }

    /**
     * Only BLOCK needs confirmation. UNBLOCK runs the callback directly.
     */
    private fun showBlockConfirmationDialogIfRequired(
        action: BlockUserAction,
        onConfirmRequest: () -> Unit,
    ) {
        when (action) {
            BlockUserAction.BLOCK -> showBlockConfirmationDialog(onConfirmRequest)
            BlockUserAction.UNBLOCK -> onConfirmRequest()
        }
    }

    /**
     * Shown for ShowUnknownBlockError. The OK button has an empty action and simply closes the
     * dialog.
     */
    private fun showBlockErrorDialog() {
        AlertDialogHelper.createResourceDialog(
            context = this,
            titleResId = R.string.block_user_error_alert_title,
            messageResId = R.string.block_user_error_alert_body,
            positiveAction = android.R.string.ok to {},
        )
    }

    /**
     * The empty, private and locked variants share the image, title and subtitle found inside
     * reportsStateLayout. Each variant sets all three, so switching between them leaves no stale
     * content behind.
     */
    private fun showEmptyState() {
        binding.skeletonContainer.root.setGone()
        binding.reportsStateLayout.root.show()

        val image = binding.reportsStateLayout.root.findViewById<ImageView>(R.id.image)
        val title = binding.reportsStateLayout.root.findViewById<TextView>(R.id.title)
        val subtitle = binding.reportsStateLayout.root.findViewById<TextView>(R.id.subtitle)

        image.setImageResource(R.drawable.black_flag)
        title.text = getString(R.string.no_reports_title)
        subtitle.text = getString(R.string.no_reports_description)
    }

    /**
     * Reuses the block error title with a flag-specific body.
     */
    private fun showFlagErrorDialog() {
        AlertDialogHelper.createResourceDialog(
            context = this,
            titleResId = R.string.block_user_error_alert_title,
            messageResId = R.string.flag_user_error_alert_body,
            positiveAction = android.R.string.ok to {},
        )
    }

    /**
     * Each reason becomes one sheet item whose action dispatches FlagUser with that reason. The
     * listener runs the tapped item's action.
     */
    private fun showFlagUserReasonsDialog(reasons: List<FlagUserReason>) {
        val items = reasons
            .map { reason ->
                SFOptionsMenuItem(
                    title = reason.title,
                ) { onFlagUserReasonSelected(reason) }
            }
            .let { ArrayList<SFOptionsMenuItem>(it) }

        OptionsMenuDialog.Builder(this)
            .setTitle(getString(R.string.user_profile_options_flag_user))
            .setShowTitleSeparator(true)
            .setItems(items)
            .setListener { it.performAction() }
            .show()
    }

    /**
     * Shown for ShowFlagUserSuccess with a single OK button that does nothing more.
     */
    private fun showFlagUserSuccessDialog() {
        AlertDialogHelper.createResourceDialog(
            context = this,
            titleResId = R.string.flag_user_success_alert_title,
            messageResId = R.string.flag_user_success_alert_body,
            positiveAction = android.R.string.ok to {},
        )
    }

    /**
     * The header and its skeleton are kept mutually exclusive. This shows the real header.
     */
    private fun showHeader() {
        binding.skeletonHeader.root.setGone()
        binding.header.root.show()
    }

    /**
     * Reverse of showHeader: it shows the skeleton while the profile loads.
     */
    private fun showHeaderSkeleton() {
        binding.skeletonHeader.root.show()
        binding.header.root.setGone()
    }

    /**
     * Shows only the reports skeleton, hiding both the list and the state layout.
     */
    private fun showLoading() {
        binding.skeletonContainer.root.show()
        binding.reportsRecyclerView.setGone()
        binding.reportsStateLayout.root.setGone()
    }

    /**
     * Locked variant of the shared state layout, with a warning image and blocked texts.
     */
    private fun showLockedProfileState() {
        binding.skeletonContainer.root.setGone()
        binding.reportsStateLayout.root.show()

        val image = binding.reportsStateLayout.root.findViewById<ImageView>(R.id.image)
        val title = binding.reportsStateLayout.root.findViewById<TextView>(R.id.title)
        val subtitle = binding.reportsStateLayout.root.findViewById<TextView>(R.id.subtitle)

        image.setImageResource(R.drawable.black_warning)
        title.text = getString(R.string.blocked_profile)
        subtitle.text = getString(R.string.blocked_profile_description)
    }

    /**
     * Builds two items. The first toggles block, with its title chosen by the current blocked
     * state. The second asks the view model for flag reasons, whose ShowFlagUserReasons effect
     * opens the reasons sheet.
     */
    private fun showOptionsDialog(isUserBlockedByMe: Boolean) {
        val items = listOf(
            SFOptionsMenuItem(
                title = getString(
                    if (isUserBlockedByMe) {
                        R.string.user_profile_options_unblock_user
                    } else {
                        R.string.user_profile_options_block_user
                    },
                ),
                icon = R.drawable.ic_comment_block_user,
                color = R.color.safe_ui_message_text_color_warning,
            ) { onBlockUserOptionSelected(isUserBlockedByMe) },
            SFOptionsMenuItem(
                title = getString(R.string.user_profile_options_flag_user),
                icon = R.drawable.ic_flag_comment,
                color = R.color.safe_ui_message_text_color_warning,
            ) { viewModel.dispatch(ProfileViewAction.RequestFlagUserReasons) },
        )

        OptionsMenuDialog.Builder(this)
            .setItems(items)
            .setListener { it.performAction() }
            .show()
    }

    /**
     * Private variant of the shared state layout, with a locked image and private texts.
     */
    private fun showPrivateProfileState() {
        binding.skeletonContainer.root.setGone()
        binding.reportsStateLayout.root.show()

        val image = binding.reportsStateLayout.root.findViewById<ImageView>(R.id.image)
        val title = binding.reportsStateLayout.root.findViewById<TextView>(R.id.title)
        val subtitle = binding.reportsStateLayout.root.findViewById<TextView>(R.id.subtitle)

        image.setImageResource(R.drawable.black_locked)
        title.text = getString(R.string.private_profile_title)
        subtitle.text = getString(R.string.private_profile_description)
    }

    /**
     * Shows the list and hides both the skeleton and the state layout.
     */
    private fun showReports() {
        binding.skeletonContainer.root.setGone()
        binding.reportsRecyclerView.show()
        binding.reportsStateLayout.root.setGone()
    }

    /**
     * invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again, which applies the
     * stored flag.
     */
    private fun toggleOptionsMenuItemVisibility(shouldShowOptionsMenuItem: Boolean) {
        this.shouldShowOptionsMenuItem = shouldShowOptionsMenuItem
        invalidateOptionsMenu()
    }

    private fun trackViewedProfile() {
        // Tags the event as Me for the own profile and Other for anyone else.
        val myProfileAnalytics = mapOf("Type" to (if (itsMe()) "Me" else "Other"))
        Analytics.trackEventWithMap(
            AnalyticsProvider.AMPLITUDE,
            "Viewed User Profile",
            myProfileAnalytics,
        )
    }

    /**
     * Loads the avatar from a local file path returned by the edit screen, using the placeholder
     * for both loading and error.
     */
    private fun updateAvatarFromPath(path: String) {
        binding.header.avatar.loadAsCircle(
            model = File(path),
            placeholderResId = R.drawable.profile_photo_placeholder,
            errorResId = R.drawable.profile_photo_placeholder,
        )
    }

    /**
     * Fills the header from the cached uiModel. The avatar is loaded and made clickable only for
     * the own profile or a public one, and other profiles get the placeholder. A coverUrl starting
     * with http is used as is, while any other non-empty value is prefixed with the fixed API
     * base. An empty coverUrl loads nothing but still opens the fullscreen screen without a url.
     */
    private fun updateDisplayProfileInfo() {
        showHeader()

        val profile = uiModel?.profile
        if (profile != null) {
            with(binding.header) {
                if (itsMe() || profile.isPublic) {
                    if (profile.coverUrl.isNullOrEmpty()) {
                        avatar.setOnClickListener { goToFullscreenAvatar() }
                    } else {
                        if (requireNotNull(profile.coverUrl).startsWith("http")) {
                            avatar.loadAsCircle(
                                model = profile.coverUrl,
                                placeholderResId = R.drawable.profile_photo_placeholder,
                                errorResId = R.drawable.profile_photo_placeholder,
                            )
                            avatar.setOnClickListener { goToFullscreenAvatar(profile.coverUrl) }
                        } else {
                            avatar.loadAsCircle(
                                model = "https://api.app.example/" + profile.coverUrl,
                                placeholderResId = R.drawable.profile_photo_placeholder,
                                errorResId = R.drawable.profile_photo_placeholder,
                            )
                            avatar.setOnClickListener {
                                goToFullscreenAvatar("https://api.app.example/" + profile.coverUrl)
                            }
                        }
                    }
                } else {
                    avatar.loadAsCircle(
                        model = R.drawable.profile_photo_placeholder,
                        placeholderResId = R.drawable.profile_photo_placeholder,
                        errorResId = R.drawable.profile_photo_placeholder,
                    )
                }
                name.text = profile.firstName
                // For example, a username of ana is shown as @ana.
                username.text = "@${profile.username}"
                biography.text = profile.biography

                // show padlock icon only to show that the profile is private
                if (profile.isPublic.not()) {
                    padlockImage.show()
                } else {
                    padlockImage.setGone()
                }

                // The biography shows only for the own or a public profile, and only when it is
                // non-empty.
                if (itsMe() || profile.isPublic) {
                    if (profile.biography.isEmpty()) {
                        biography.setGone()
                    } else {
                        biography.show()
                    }
                } else {
                    biography.setGone()
                }

                // This only hides the count. updateReportsCountText shows it again whenever a
                // positive total arrives.
                if (!(itsMe()) && !profile.isPublic) {
                    reportsCount.setGone()
                }

                // Appends the formatted month and year from getFormatDate to the member-since
                // label.
                memberSince.text = getString(R.string.member_since) + " " + getFormatDate(
                    profile.memberSince,
                )
            }
        } else {
            CrashReporter.logException(NullPointerException("Cannot display profile info because uiModel is null"))
        }
    }

    /**
     * Shows the count in bold only when totalReports is positive, and hides it otherwise. On the
     * own profile, the displayed number is one less than the total: 5 shows as 4 and 1 shows as 0.
     * For other users, 5 shows as 5.
     */
    private fun updateReportsCountText(totalReports: Int) {
        with(binding.header) {
            if (totalReports > 0) {
                val baseString =
                    "<b>" +
                        (if (itsMe()) totalReports - 1 else totalReports) + "</b> " + getString(R.string.title_reports)
                reportsCount.text = Html.fromHtml(baseString)
                reportsCount.show()
            } else {
                reportsCount.setGone()
            }
        }
    }

    /**
     * Applies only a successful edit result that carries a Profile. The copy stays null if no
     * model had been cached. A returned avatar path is loaded after the header redraw, so it is
     * the last avatar load requested.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == EDIT_PROFILE_REQUEST_CODE &&
            resultCode == Activity.RESULT_OK &&
            data != null &&
            data.hasExtra(EXTRA_PROFILE)
        ) {
            // A value that is not a Profile gives null here and ends the handler without changes.
            val updatedProfile: Profile = data.getSerializableExtra(EXTRA_PROFILE) as? Profile ?: return
            this.uiModel = uiModel?.copy(profile = updatedProfile)
            updateDisplayProfileInfo()

            if (data.hasExtra(EXTRA_AVATAR_PATH)) {
                data.getStringExtra(EXTRA_AVATAR_PATH)?.let { avatarPath ->
                    updateAvatarFromPath(avatarPath)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_user_profile, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Up navigation finishes the activity. The options item defers to onOptionsMenuItemSelected,
     * which checks that the item is visible.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            R.id.menu_item_profile_options -> {
                onOptionsMenuItemSelected()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }

    /**
     * Applies shouldShowOptionsMenuItem each time the menu is prepared, including after
     * invalidateOptionsMenu.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.menu_item_profile_options)?.isVisible = shouldShowOptionsMenuItem
        return super.onPrepareOptionsMenu(menu)
    }

    companion object {
        /**
         * Public key under which callers put the uuid of the profile to show. Without this key,
         * the screen shows the signed-in user.
         */
        const val EXTRA_UUID = "uuid"
        /**
         * Matched in onActivityResult to recognize results from the edit screen.
         */
        private const val EDIT_PROFILE_REQUEST_CODE = 1
        /**
         * Used in both directions: it sends the profile to the edit screen and reads the edited
         * profile back.
         */
        private const val EXTRA_PROFILE = "extra_profile"
        private const val EXTRA_AVATAR_PATH = "extra_avatar_path"
    }
}
