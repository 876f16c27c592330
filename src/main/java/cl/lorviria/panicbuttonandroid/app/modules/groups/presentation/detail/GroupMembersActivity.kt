/*
 * Shows the members of one group in a list and lets the signed-in user open profiles, invite
 * friends and, when their role allows, promote, dismiss or remove members. onCreate reads the
 * group identity from the launch intent: either a parcelable args object from in-app navigation,
 * or a group id and code from a notification or dynamic link. It then asks GroupMembersViewModel
 * for members and observes its viewState, and each resume asks the view model to fetch members
 * again with the id and code. Every state change goes through render, which updates the list or
 * shows an error dialog and sends the matching analytics event. Member actions picked from an
 * options menu call back into the view model.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.crash.CrashReporter
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogStyle
import app.ui.binding.GroupMembersBinding
import ui.optionmenu.OptionsMenuDialog
import app.ui.view.setupToolbarWithTitle
import app.util.hide
import app.util.show
import app.util.shareText
import app.util.startActivityWithExtras
import analytics.Analytics
import analytics2.AnalyticsProvider2
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.DismissAdmin
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.FetchGroupMembers
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetGroupMembers
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.PromoteToAdmin
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.RemoveFromGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail.adapter.GroupMemberHeaderItem
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail.adapter.GroupMemberItem
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail.adapter.GroupMemberListItem
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail.adapter.GroupMembersAdapter
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list.GroupsActivity
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.analytics.GroupMembersEvents
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.analytics.GroupsEvents
import cl.lorviria.panicbuttonandroid.app.ui.profile.ProfileActivity
import cl.lorviria.safeui.bottomsheet.SFOptionsMenuItem
import cl.lorviria.shared.data.models.groups.Group
import cl.lorviria.shared.data.models.groups.GroupMember
import cl.lorviria.shared.data.models.groups.GroupMemberRole

class GroupMembersActivity : AppCompatActivity() {

    /**
     * Set first in onCreate, before any other step touches views; reading it earlier throws
     * because it is lateinit.
     */
    private lateinit var binding: GroupMembersBinding

    /**
     * Source label for the viewed-members analytics event, set only by the readExtras branches.
     */
    private lateinit var from: String
    private lateinit var groupName: String
    private lateinit var groupInvitationLink: String
    private lateinit var groupCode: String
    /**
     * Stays -1 when no extras were read, and is passed as is to every view model call.
     */
    private var groupId: Int = -1
    /**
     * Guards trackViewedGroupMembersEvent so only the first WithMembers state of this activity
     * instance is reported; it is a plain field, so a recreated activity reports again.
     */
    private var viewedGroupMembersWasTracked = false

    /**
     * Lazy because the listeners it takes are declared below it; by its first use in bindViews
     * both are already initialized.
     */
    private val groupMembersAdapter: GroupMembersAdapter by lazy {
        GroupMembersAdapter(
            onClickHeaderListener,
            onClickGroupMemberListener
        )
    }
    /**
     * The factory builds every use case over one shared groups repository, and viewModels keeps
     * the same view model across configuration changes.
     */
    private val viewModel: GroupMembersViewModel by viewModels {
        val repository = RepositoryProvider.provideGroupsRepository(this)
        GroupViewModelFactory(
            getGroup = GetGroup(repository),
            getGroupMembers = GetGroupMembers(repository),
            fetchGroupMembers = FetchGroupMembers(repository),
            promoteToAdmin = PromoteToAdmin(repository),
            dismissAdmin = DismissAdmin(repository),
            removeFromGroup = RemoveFromGroup(repository),
            notificationRepository = RepositoryProvider.provideNotificationRepository()
        )
    }

    private val onClickHeaderListener =
        object : GroupMembersAdapter.GroupMemberHeaderItemListener {
            // Builds the share text from groupName and groupInvitationLink, so both must be set
            // before the header can be tapped.
            override fun onHeaderClicked() {
                trackInviteFriendsEvent()
                val message =
                    getString(
                        R.string.group_invitation_share_text,
                        groupName,
                        groupInvitationLink
                    )
                this@GroupMembersActivity.shareText(message)
            }
        }

    private val onClickGroupMemberListener =
        object : GroupMembersAdapter.GroupMemberItemListener {
            // A member whose id matches the signed-in user's id gets the self menu, which offers
            // only their profile.
            override fun onMemberClicked(member: GroupMember) {
                val myId = AuthenticationStore.getUserId()
                if (member itsMe myId) {
                    showOptionMenuForMe(member)
                } else {
                    showOptionMenuFor(member)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GroupMembersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before readExtras and the toolbar setup so the title has a fallback that
        // readExtras can overwrite.
        initProperties()
        readExtras()
        setupToolbarWithTitle(binding.toolbar, groupName, true)
        bindViews()
        // groupId is only known after readExtras, so this must follow it; observing after the
        // request still delivers the latest LiveData value.
        getGroupMembers()
        listenViewStateChanges()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Finishing here closes the screen on toolbar up; the call still falls through to the
            // superclass.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Also runs right after onCreate, so the first open calls getMembers and then
        // fetchMembers.
        fetchGroupMembers()
    }

    private fun initProperties() {
        // In onCreate the field is never set yet, so this always assigns the generic members
        // title.
        if (!::groupName.isInitialized) {
            groupName = getString(R.string.messages_group_settings_members_view_members_button)
        }
    }

    private fun readExtras() {
        // The notification key is checked before the dynamic link key; with no extras bundle at
        // all, every field keeps its default.
        intent.extras?.run {
            if (containsKey(EXTRA_FROM_NOTIFICATION)) {
                // The second argument becomes the analytics source: "Push Notification" here,
                // "Notifications" for a dynamic link.
                readExtrasFromNotification(this, "Push Notification")
            } else if (containsKey(EXTRA_FROM_DYNAMIC_LINK)) {
                readExtrasFromNotification(this, "Notifications")
            } else {
                readExtrasFromNavigation(this)
            }
        }
    }

    private fun readExtrasFromNavigation(bundle: Bundle) {
        if (!bundle.containsKey(EXTRA_GROUP_ARGS)) {
            // Reports the missing extra to the crash reporter as a non-fatal exception before
            // closing.
            trackExtrasError("The group_args extra is required")
            finish()
            return
        }
        from = "Groups Settings"
        // The containsKey check above is what the non-null assertion relies on.
        val args = bundle.getParcelable<GroupMembersArgs>(EXTRA_GROUP_ARGS)!!
        groupId = args.id
        groupName = args.name
        groupCode = args.code
        groupInvitationLink = args.invitationLink
    }

    private fun readExtrasFromNotification(bundle: Bundle, from: String) {
        // Both keys are required; a bundle with only one of them is handled as if neither were
        // there.
        if (!(bundle.containsKey(EXTRA_GROUP_ID) && bundle.containsKey(EXTRA_GROUP_CODE))) {
            trackExtrasError("The group id and code extras are required")
            finish()
            return
        }
        this.from = from
        groupId = bundle.getInt(EXTRA_GROUP_ID)
        // A missing code becomes an empty string rather than null.
        groupCode = bundle.getString(EXTRA_GROUP_CODE, "")
        // The name and invite link come from the locally stored group; if no group is stored for
        // the id, the user is sent to the groups list and this screen closes.
        getGroupFromLocalDatabase(groupId)?.let {
            groupName = it.name
            groupInvitationLink = it.invitationLink
            val uuid = bundle.getString(EXTRA_NOTIFICATION_UUID, "")
            // Only a non-empty uuid is passed on; the view model checks whether it corresponds to
            // a notification.
            if (uuid.isNotEmpty()) {
                markNotificationAsSeen(uuid)
            }
        } ?: run {
            startActivityWithExtras(GroupsActivity::class.java)
            finish()
        }
    }

    private fun markNotificationAsSeen(uuid: String) {
        viewModel.markNotificationAsSeenIfCorresponding(uuid)
    }

    private fun bindViews() {
        binding.recyclerViewMembers.apply {
            // Vertical list; the adapter holds the header row plus one row per member.
            layoutManager = LinearLayoutManager(this@GroupMembersActivity)
            adapter = groupMembersAdapter
        }
    }

    private fun trackExtrasError(message: String) {
        CrashReporter.logException(IllegalArgumentException(message))
    }

    private fun getGroupMembers() {
        viewModel.getMembers(groupId)
    }

    private fun fetchGroupMembers() {
        viewModel.fetchMembers(groupId, groupCode)
    }

    private fun listenViewStateChanges() {
        viewModel.viewState.observe(this, ::render)
    }

    /**
     * Role and removal results are tracked with success true or false before the UI changes. Error
     * states only show a dialog and leave the current list as it is, while success states replace
     * the whole list.
     */
    fun render(state: ViewState) {
        when (state) {
            ViewState.Loading -> {
                showLoading()
            }
            ViewState.NetworkError -> {
                showError()
            }
            is ViewState.UpdateRoleError -> {
                trackModifyRoleEvent(
                    toUserId = state.toUserId,
                    toRole = state.toRole,
                    success = false
                )
                showError()
            }
            is ViewState.RoleUpdated -> {
                trackModifyRoleEvent(
                    toUserId = state.toUserId,
                    toRole = state.toRole,
                    success = true
                )
                showMembers(state.members)
            }
            is ViewState.RemoveFromGroupError -> {
                trackRemoveFromGroupEvent(
                    toUserId = state.toUserId,
                    success = false
                )
                showError()
            }
            is ViewState.RemovedFromGroup -> {
                trackRemoveFromGroupEvent(
                    toUserId = state.toUserId,
                    success = true
                )
                showMembers(state.members)
            }
            is ViewState.WithMembers -> {
                // The admin count uses GroupMember.isAdmin; with members A (admin), B and C the
                // event reports 3 members and 1 admin.
                val registeredAdmins = state.members.filter { it.isAdmin() }
                val registeredAdminsCount = registeredAdmins.size
                // Sent only for the first WithMembers state; see viewedGroupMembersWasTracked.
                trackViewedGroupMembersEvent(
                    membersCount = state.members.size,
                    adminsCount = registeredAdminsCount,
                    groupId = groupId,
                    source = from
                )
                showMembers(state.members)
            }
        }
    }

    private fun showLoading() {
        binding.recyclerViewMembers.hide()
        binding.loading.show()
    }

    private fun showError() {
        // Cancelable dialog whose single OK button runs an empty action.
        AlertDialogHelper.createResourceDialog(
            context = this,
            titleResId = R.string.oops,
            messageResId = R.string.an_error_occurred_try_again,
            canCancel = true,
            positiveAction = Pair(R.string.ok, {})
        )
    }

    private fun showMembers(groupMembers: List<GroupMember>) {
        binding.loading.hide()
        binding.recyclerViewMembers.show()
        // The header row is always at index 0, so 3 members give 4 adapter items with member
        // positions shifted by one; an empty member list still shows the header.
        val members =
            mutableListOf<GroupMemberListItem>().apply {
                add(GroupMemberHeaderItem())
                groupMembers.forEach {
                    add(GroupMemberItem(it))
                }
            }
        groupMembersAdapter.setItems(members)
    }

    private fun navigateToProfile(uuid: String) {
        startActivityWithExtras(
            ProfileActivity::class.java,
            bundleOf("uuid" to uuid)
        )
    }

    /**
     * Compares the member's numeric id with the given user id.
     */
    private infix fun GroupMember.itsMe(myId: Int): Boolean =
        this.id == myId

    private fun getGroupFromLocalDatabase(groupId: Int): Group? =
        viewModel.getGroupFromLocalDatabase(groupId)

    private fun getUserRoleFor(memberId: Int): GroupMemberRole =
        viewModel.getUserRoleFor(memberId)

    /**
     * From this menu the signed-in user cannot change their own role or remove themselves.
     */
    private fun showOptionMenuForMe(groupMember: GroupMember) {
        val myOptions =
            listOf(
                createNavigateToProfileOption(groupMember)
            )

        OptionsMenuDialog.Builder(this)
            .setItems(myOptions)
            .setListener { it.performAction() }
            .show()
    }

    /**
     * The options depend on the signed-in user's role, not the tapped member's: memberId holds the
     * signed-in user's id, so getUserRoleFor looks up the viewer.
     */
    private fun showOptionMenuFor(groupMember: GroupMember) {
        val myId = AuthenticationStore.getUserId()
        val memberId = myId
        val options =
            when (getUserRoleFor(memberId)) {
                GroupMemberRole.Owner ->
                    createOwnerAdminOptions(groupMember)
                GroupMemberRole.Admin ->
                    createOwnerAdminOptions(groupMember)
                GroupMemberRole.Member ->
                    listOf(createNavigateToProfileOption(groupMember))
            }
        OptionsMenuDialog.Builder(this)
            .setItems(options)
            .setListener { it.performAction() }
            .show()
    }

    /**
     * Returns just the profile option when the target is the group owner, so the owner cannot be
     * demoted or removed here. For any other member the list becomes profile, role toggle, remove,
     * and remove and block, in that order.
     */
    private fun createOwnerAdminOptions(groupMember: GroupMember): MutableList<SFOptionsMenuItem> =
        mutableListOf(
            createNavigateToProfileOption(groupMember)
        ).apply {
            if (!groupMember.isOwner()) {
                // Admins get the dismiss label and everyone else the promote label; both use the
                // shield icon.
                val (text, icon) =
                    groupMember.takeIf { it.isAdmin() }
                        ?.let {
                            getString(R.string.group_options_options_card_dismiss_admin) to
                                R.drawable.ic_shield
                        }
                        ?: getString(R.string.group_options_options_card_promote_to_group_admin) to
                        R.drawable.ic_shield
                // Index 1 places the role toggle right after the profile option, before the two
                // removal items appended next.
                add(
                    index = 1,
                    element =
                    SFOptionsMenuItem(
                        title = text,
                        icon = icon,
                        action = {
                            updateAdminStatus(groupMember)
                        }
                    )
                )
                add(
                    SFOptionsMenuItem(
                        title = getString(R.string.group_options_options_card_remove_from_group),
                        icon = R.drawable.ic_remove,
                        color = R.color.red,
                        action = {
                            showRemoveFromGroupDialog(groupMember)
                        }
                    )
                )
                add(
                    SFOptionsMenuItem(
                        title = getString(R.string.group_options_options_card_remove_and_block_from_group),
                        icon = R.drawable.ic_remove_and_block,
                        color = R.color.red,
                        action = {
                            showRemoveAndBlockFromGroupDialog(groupMember)
                        }
                    )
                )
            }
        }

    private fun updateAdminStatus(groupMember: GroupMember) {
        // One call serves both promote and dismiss; only the member is passed to tell them apart.
        viewModel.updateAdminStatus(groupId, groupCode, groupMember)
    }

    private fun showRemoveFromGroupDialog(groupMember: GroupMember) {
        val title = R.string.remove_from_group_alert_title
        val message =
            getString(
                R.string.remove_from_group_alert_description,
                groupMember.firstName,
                groupMember.lastName
            )
        // Removal runs only from the confirm button, since cancel passes no action; the member's
        // first and last names fill the message.
        AlertDialogHelper.createMessageTextDialog(
            context = this,
            style = DialogStyle.BASIC_RED,
            titleResId = title,
            messageText = message,
            canCancel = true,
            positiveAction = R.string.remove_from_group_alert_button_confirm to {
                removeFromGroup(groupMember)
            },
            negativeAction = R.string.remove_from_group_alert_button_cancel to null
        )
    }

    private fun removeFromGroup(groupMember: GroupMember) {
        // removeAndBlock false removes only; the block variant below passes true to the same view
        // model call.
        viewModel.removeFromGroup(groupId, groupCode, groupMember, removeAndBlock = false)
    }

    private fun showRemoveAndBlockFromGroupDialog(groupMember: GroupMember) {
        val title = R.string.remove_from_group_alert_title
        val message =
            getString(
                R.string.remove_and_block_from_group_alert_description,
                groupMember.firstName,
                groupMember.lastName
            )
        // Same dialog as plain removal except for the description text; the confirm button leads
        // to the blocking removal.
        AlertDialogHelper.createMessageTextDialog(
            context = this,
            style = DialogStyle.BASIC_RED,
            titleResId = title,
            messageText = message,
            canCancel = true,
            positiveAction = R.string.remove_from_group_alert_button_confirm to {
                removeAndBlockFromGroup(groupMember)
            },
            negativeAction = R.string.remove_from_group_alert_button_cancel to null
        )
    }

    private fun removeAndBlockFromGroup(groupMember: GroupMember) {
        viewModel.removeFromGroup(groupId, groupCode, groupMember, removeAndBlock = true)
    }

    /**
     * Opens ProfileActivity with the member's uuid under the "uuid" key.
     */
    private fun createNavigateToProfileOption(groupMember: GroupMember): SFOptionsMenuItem =
        SFOptionsMenuItem(
            title = getString(R.string.group_options_options_card_view_profile),
            icon = R.drawable.ic_user_profile,
            action = { navigateToProfile(groupMember.uuid) }
        )

    private fun trackViewedGroupMembersEvent(
        membersCount: Int,
        adminsCount: Int,
        groupId: Int,
        source: String
    ) {
        // The check and the set both happen in render, which LiveData calls on the main thread, so
        // a second event cannot slip in between.
        if (!viewedGroupMembersWasTracked) {
            Analytics.trackEvent(
                trackWith = AnalyticsProvider2.AMPLITUDE,
                event =
                GroupMembersEvents.ViewedGroupMembers(
                    membersCount = membersCount,
                    adminsCount = adminsCount,
                    groupId = groupId,
                    source = source
                )
            )
            viewedGroupMembersWasTracked = true
        }
    }

    /**
     * Sent on every header tap, before the message is handed to shareText.
     */
    private fun trackInviteFriendsEvent() {
        Analytics.trackEvent(
            trackWith = AnalyticsProvider2.AMPLITUDE,
            event = GroupsEvents.InviteFriends(source = "Group Members")
        )
    }

    private fun trackModifyRoleEvent(
        toUserId: Int,
        toRole: String,
        success: Boolean
    ) {
        // "From user id" is the signed-in user, read when the event is tracked.
        val attributes =
            mapOf(
                "From user id" to AuthenticationStore.getUserId(),
                "To user id" to toUserId,
                "To role" to toRole,
                "Source" to "Group Members",
                "Success" to success
            )
        Analytics.trackEventWithMap(
            trackWith = AnalyticsProvider2.AMPLITUDE,
            event = "Modify Role",
            map = attributes
        )
    }

    private fun trackRemoveFromGroupEvent(
        toUserId: Int,
        success: Boolean
    ) {
        val attributes =
            mapOf(
                "From user id" to AuthenticationStore.getUserId(),
                "To user id" to toUserId,
                "Source" to "Group Members",
                "Success" to success
            )
        Analytics.trackEventWithMap(
            trackWith = AnalyticsProvider2.AMPLITUDE,
            event = "Remove From Group",
            map = attributes
        )
    }

    /**
     * Extra keys shared by launch and readExtras; notification and dynamic link senders must use
     * the same strings.
     */
    companion object {
        private const val EXTRA_FROM_NOTIFICATION = "fromNotification"
        private const val EXTRA_FROM_DYNAMIC_LINK = "from_dynamic_link"
        private const val EXTRA_GROUP_ARGS = "group_args"
        private const val EXTRA_GROUP_ID = "group_id"
        private const val EXTRA_GROUP_CODE = "group_code"
        private const val EXTRA_NOTIFICATION_UUID = "notification_uuid"

        /**
         * Starts the in-app navigation path, so the opened screen reads GroupMembersArgs and
         * reports "Groups Settings" as its source.
         */
        fun launch(
            context: Context,
            groupMembersArgs: GroupMembersArgs
        ) {
            val intent = Intent(context, GroupMembersActivity::class.java)
            intent.putExtras(bundleOf(EXTRA_GROUP_ARGS to groupMembersArgs))
            context.startActivity(intent)
        }
    }
}
