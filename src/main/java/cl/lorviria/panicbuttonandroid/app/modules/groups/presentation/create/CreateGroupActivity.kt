/*
 * Screen for naming and creating a group. The name field controls whether the create button is
 * enabled, and a click asks the view model to create the group for the stored user id. The
 * activity then renders each view state the model emits. On success, the formatted code,
 * invitation link and group name go to the invite screen and this screen closes. On failure, an
 * error dialog offers to restore the button. Analytics events carry the source read from the
 * launch arguments.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.create

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import analytics.Analytics
import analytics2.AnalyticsProvider2
import cl.lorviria.messages.domain.usecases.CreateRoomInfo
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.CreateGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GroupCodeFormatter
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.invite.InvitePeopleActivity
import app.crash.CrashReporter
import app.ui.binding.CreateGroupBinding
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogStyle
import app.util.startActivityWithExtras
import app.group.GroupNavigator
import app.text2.TextChangeListener
import app.ui.view.setupToolbarWithTitle

class CreateGroupActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_GROUP_NAME = "group_name"
        private const val EXTRA_GROUP_CODE = "group_code"
        private const val EXTRA_GROUP_SHARE_URL = "group_share_url"
    }

    private lateinit var binding: CreateGroupBinding
    /**
     * Set only when the launch extras hold a CreateGroupArgs under "create_group.args". Otherwise
     * it stays unset, which is why every read of it checks isInitialized first.
     */
    private lateinit var from: String

    /**
     * Built lazily on first access and kept across configuration changes. The factory wires the
     * groups and room-info repositories into the use cases the model needs.
     */
    private val viewModel: CreateGroupViewModel by viewModels {
        CreateGroupViewModelFactory(
            CreateGroup(RepositoryProvider.provideGroupsRepository(this@CreateGroupActivity)),
            CreateRoomInfo(RepositoryProvider.provideUserRoomsInfoRepository(this)),
            GroupCodeFormatter()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreateGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbarWithTitle(binding.toolbar, showHomeAsUp = true)
        bindView()
        // Missing extras, a missing key, or a value that is not CreateGroupArgs all skip both the
        // source assignment and the viewed event.
        intent.extras?.let { args ->
            if (args.containsKey("create_group.args")) {
                val createGroupArgs =
                    args.getSerializable("create_group.args") as? GroupNavigator.CreateGroupArgs
                createGroupArgs?.let {
                    from = createGroupArgs.source
                    trackViewedCreateNewGroupEvent()
                }
            }
        }
        // LiveData hands its latest value to a new observer, so a recreated screen renders an
        // already stored Created or Error state again.
        listenViewStateChanges()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen, but the item is still passed to super, and super's
        // result is returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Created during construction, so it already exists when onCreate registers it in bindView.
     * Typing "A" enables the button; deleting back to "" disables it again.
     */
    private val nameInputObserver: TextChangeListener = object : TextChangeListener {
        override fun afterTextChanged(text: String) {
            updateCreateButtonStateAccordingTo(text.isNotEmpty())
        }
    }

    private fun bindView() {
        // Stays disabled until the name field reports non-empty text.
        binding.createGroupButton.disable()
        // The loading state lasts until render leaves the screen on success or the error dialog's
        // positive action calls showContent.
        binding.createGroupButton.onClick = {
            binding.createGroupButton.showLoading()
            viewModel.createGroup(
                AuthenticationStore.getUserId(this).toString(),
                binding.nameInput.getText()
            )
        }
        binding.nameInput.addObserver(nameInputObserver)
    }

    private fun listenViewStateChanges() {
        viewModel.viewState.observe(this, {
            render(it)
        })
    }

    fun render(viewState: ViewState) {
        when (viewState) {
            ViewState.Error -> {
                // The isInitialized check avoids reading an unset lateinit, which would throw.
                // When from is unset, trackCreateNewGroupEvent logs to the crash reporter and
                // returns without sending anything.
                trackCreateNewGroupEvent(if (this::from.isInitialized) from else "", false)
                showErrorMessage()
            }
            is ViewState.Created -> {
                trackCreateNewGroupEvent(if (this::from.isInitialized) from else "", true)
                // formatCode sets the LiveData synchronously, so formattedCode.value read just
                // below already holds the formatted code. Swapping these two steps would pass a
                // stale or null code.
                reformatCode(viewState.group.code)
                startActivityWithExtras(
                    InvitePeopleActivity::class.java,
                    bundleOf(
                        EXTRA_GROUP_CODE to viewModel.formattedCode.value,
                        EXTRA_GROUP_SHARE_URL to viewState.group.invitationLink,
                        EXTRA_GROUP_NAME to viewState.group.name
                    )
                )
                // Finishing removes this form from the back stack, so going back from the invite
                // screen skips it.
                finish()
            }
        }
    }

    private fun reformatCode(code: String) {
        viewModel.formatCode(code)
    }

    private fun showErrorMessage() {
        // Only the positive action resets the button. Cancel passes null as its action, and
        // nothing here resets the button for that path.
        AlertDialogHelper.createResourceDialog(
            this,
            DialogStyle.BASIC_RED,
            R.string.create_group_alert_title,
            R.string.create_group_error_alert_description,
            negativeAction = android.R.string.cancel to null,
            positiveAction = Pair(
                R.string.create_group_error_alert_button
            ) {
                binding.createGroupButton.showContent()
            }
        )
    }

    private fun updateCreateButtonStateAccordingTo(state: Boolean) {
        when (state) {
            true -> binding.createGroupButton.enable()
            false -> binding.createGroupButton.disable()
        }
    }

    private fun trackViewedCreateNewGroupEvent() {
        val trackingProperties = mapOf(
            "Source" to from
        )
        Analytics.trackEventWithMap(
            AnalyticsProvider2.AMPLITUDE,
            "Viewed Create New Group",
            trackingProperties
        )
    }

    /**
     * source matches from whenever it is set. Because of the early return, an event is sent only
     * when from came from the launch arguments.
     */
    private fun trackCreateNewGroupEvent(source: String, success: Boolean) {
        if (this::from.isInitialized.not()) {
            CrashReporter.logException(
                IllegalStateException(
                    "argument {from} is not initialized"
                )
            )
            return
        }

        // Success is sent as the string "success" or "error", not as a boolean.
        val trackingProperties = mapOf(
            "Source" to source,
            "Success" to if (success) "success" else "error"
        )
        Analytics.trackEventWithMap(
            AnalyticsProvider2.AMPLITUDE,
            "Create New Group - Create Group",
            trackingProperties
        )
    }
}
