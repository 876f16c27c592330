/*
 * Runs the screen where a user joins a group by code, either typed in or handed over in the
 * launching intent's extras. Typed text goes through an observer that strips dashes and asks the
 * view model to format and validate it. The view model's LiveData streams send back the formatted
 * text, whether the join button is enabled, and a final view state. A joined state opens the
 * group's messages and closes the screen, while error and already-member states show dialogs whose
 * button ends the join button's loading state. Analytics events record the source of each visit
 * and each join result.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.join

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import analytics.Analytics
import analytics2.AnalyticsProvider2
import app.crash.CrashReporter
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogStyle
import app.evvovel.model.GroupRole
import app.messaging.MessageNavigator
import app.text2.TextChangeListener
import app.ui.binding.JoinGroupBinding
import app.ui.view.KeyboardUtils
import app.ui.view.setupToolbarWithTitle
import app.util.Logger2
import app.util.showToast
import cl.lorviria.messages.domain.repositories.userRoomsInfo.MessagesRoomsInfoRepository
import cl.lorviria.messages.domain.usecases.CreateRoomInfo
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.domain.repositories.UsersRepository
import cl.lorviria.panicbuttonandroid.app.domain.usecases.users.GetSessionUser
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GroupCodeFormatter
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GroupCodeValidator
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GroupsRepository
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.JoinGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.models.GroupUserData
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.models.toMessagesUserArgs
import cl.lorviria.shared.data.models.groups.Group

class JoinGroupActivity : AppCompatActivity() {

    companion object {
        private val TAG = JoinGroupActivity::class.java.simpleName
        private const val EXTRA_FROM_DYNAMIC_LINK = "from_dynamic_link"
        private const val EXTRA_GROUP_CODE = "group_code"
        private const val EXTRA_FROM = "from"
    }

    private lateinit var binding: JoinGroupBinding
    /**
     * Set only by readExtras when the link extra arrives with a code; trackJoinGroupEvent uses it
     * to label the join's Source.
     */
    private var fromDynamicLink = false

    /**
     * The view model factory gets these same validator and formatter instances, and readExtras
     * also uses them, so linked codes follow the same rules as typed ones.
     */
    private val codeValidator = GroupCodeValidator()
    private val codeFormatter = GroupCodeFormatter()

    /**
     * The factory lambda runs only on first access of viewModel, which happens during onCreate,
     * and builds the use cases from the repositories.
     */
    private val viewModel: JoinGroupViewModel by viewModels {
        val groupsRepository: GroupsRepository = RepositoryProvider.provideGroupsRepository(this)
        val usersRepository: UsersRepository = RepositoryProvider.provideUsersRepository()
        val roomsInfoRepository: MessagesRoomsInfoRepository =
            RepositoryProvider.provideUserRoomsInfoRepository(this)
        val authenticationStoreAdapter = AuthenticationStoreAdapterImpl()
        JoinGroupViewModelFactory(
            JoinGroup(groupsRepository),
            CreateRoomInfo(roomsInfoRepository),
            codeValidator,
            codeFormatter,
            GetSessionUser(usersRepository, authenticationStoreAdapter)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = JoinGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbarWithTitle(
            binding.toolbar,
            title = ""
        )

        // bindViews must run before readExtras; otherwise its initial disable() would undo the
        // enable readExtras performs for a valid linked code.
        bindViews()
        readExtras()
        listenViewStateChanges()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish() // The toolbar's up button closes the screen
        }
        return super.onOptionsItemSelected(item)
    }

    private fun bindViews() {
        with(binding.joinButton) {
            disable()
            // Loading stays on until a dialog button calls hideButtonLoading or the screen
            // finishes after a successful join.
            onClick = {
                showLoading()
                joinGroup()
            }
        }
        binding.codeInput.addObserver(codeInputObserver)
    }

    private fun readExtras() {
        // With no extras nothing happens here, and the screen waits for a typed code.
        intent.extras?.run {
            if (containsKey(EXTRA_FROM_DYNAMIC_LINK)) {
                // A link without a code is reported and the screen closes; because run is inline,
                // return leaves readExtras, so the EXTRA_FROM event is skipped too.
                if (!containsKey(EXTRA_GROUP_CODE)) {
                    CrashReporter.logException(IllegalArgumentException("The group code extra is required"))
                    finish()
                    return
                }

                fromDynamicLink = true
                KeyboardUtils.hideKeyboard(this@JoinGroupActivity, binding.codeInput)
                val code = getString(EXTRA_GROUP_CODE)!!
                // The field shows the formatted code, but validation and the join use the raw
                // extra value.
                binding.codeInput.setText(codeFormatter.format(code))
                val isValid = codeValidator.validate(code)
                // An invalid linked code leaves the button disabled, so the user must edit the
                // code before joining.
                if (isValid) {
                    binding.joinButton.enable()
                    binding.joinButton.showLoading()
                    joinGroup()
                }
            }
            // Runs for any launch that carries this extra, whether or not it came from a link.
            if (containsKey(EXTRA_FROM)) {
                val from = getString(EXTRA_FROM)!!
                trackViewedJoinGroupEvent(from)
            }
        }
    }

    private fun listenViewStateChanges() {
        viewModel.viewState.observe(this, ::render)
        viewModel.formattedCode.observe(this, ::updateCodeInputText)
        viewModel.joinButtonState.observe(this, ::updateJoinButtonStateAccordingTo)
    }

    private fun updateCodeInputText(code: String) {
        binding.codeInput.setText(code)
    }

    private fun updateJoinButtonStateAccordingTo(enabled: Boolean) {
        if (enabled) {
            binding.joinButton.enable()
        } else {
            binding.joinButton.disable()
        }
    }

    /**
     * Only Joined and Error are tracked; AlreadyInGroup shows its dialog without an analytics
     * event.
     */
    fun render(viewState: ViewState) {
        when (viewState) {
            is ViewState.Joined -> {
                trackJoinGroupEvent(true)
                navigateToMessagesActivity(viewState.group, viewState.userData)
                // Runs even when navigateToMessagesActivity returned early, so a missing user
                // still closes the screen after the toast.
                finish()
            }
            ViewState.Error -> {
                trackJoinGroupEvent(false)
                showMessageError()
            }
            ViewState.AlreadyInGroup -> showMessageAlreadyInGroup()
        }
    }

    private fun navigateToMessagesActivity(group: Group, userData: GroupUserData?) {
        // Either a null userData or a null conversion result ends navigation with a warning and an
        // error toast.
        val messageUserArgs = userData?.toMessagesUserArgs()
        if (messageUserArgs == null) {
            Logger2.warn(TAG, "null userArgs")
            showToast(getString(R.string.group_action_error_alert_description))
            return
        }
        MessageNavigator.openMessages(
            this,
            MessageNavigator.MessageTarget.Group(
                MessageNavigator.MessageSource.JOIN_GROUP,
                MessageNavigator.GroupArgs(
                    group.id,
                    group.code,
                    group.name,
                    group.invitationLink,
                    GroupRole.MEMBER,
                    group.coverColorId
                ),
                messageUserArgs
            )
        )
    }

    // Dashes are stripped before the typed code is formatted and validated
    private val codeInputObserver = object : TextChangeListener {
        // For example, typing "AB-CD" sends "ABCD" to both the formatting and the validation
        // requests.
        override fun afterTextChanged(text: String) {
            val codeWithoutDashes = text.replace("-", "")
            formatCodeIfNeeded(codeWithoutDashes)
            validateCode(codeWithoutDashes)
        }
    }

    private fun formatCodeIfNeeded(code: String) {
        viewModel.formatCode(code)
    }

    private fun validateCode(code: String) {
        viewModel.validateCode(code)
    }

    private fun joinGroup() {
        // The field holds formatted text, so dashes are stripped to give the view model the same
        // form the observer sends.
        val code = binding.codeInput.getText().replace("-", "")
        viewModel.joinGroup(code)
    }

    private fun showMessageError() {
        // The dialog's button calls hideButtonLoading, which turns the join button back from its
        // spinner so the user can retry.
        AlertDialogHelper.createResourceDialog(
            this,
            DialogStyle.BASIC,
            R.string.join_group_alert_title,
            R.string.join_group_error_description,
            true,
            R.string.join_group_error_button to ::hideButtonLoading
        )
    }

    private fun showMessageAlreadyInGroup() {
        AlertDialogHelper.createResourceDialog(
            this,
            DialogStyle.BASIC,
            R.string.join_group_alert_title,
            R.string.circles_error_already_a_member_description,
            true,
            R.string.close to ::hideButtonLoading
        )
    }

    private fun hideButtonLoading() {
        // Turns the button's loading state off, undoing showLoading.
        binding.joinButton.showContent()
    }

    private fun trackViewedJoinGroupEvent(from: String) {
        Analytics.trackEventWithMap(
            AnalyticsProvider2.AMPLITUDE,
            "Viewed Join a Group",
            mapOf("Source" to from)
        )
    }

    private fun trackJoinGroupEvent(isSuccess: Boolean) {
        // A successful join opened from a link sends Source "Invite link" and Success "success"; a
        // failed typed join sends "Join a Group" and "error".
        Analytics.trackEventWithMap(
            AnalyticsProvider2.AMPLITUDE,
            "Join Group",
            mapOf(
                "Source" to (if (fromDynamicLink) "Invite link" else "Join a Group"),
                "Success" to (if (isSuccess) "success" else "error")
            )
        )
    }
}
