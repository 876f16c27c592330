package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list.adapter.GroupListItem
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list.adapter.GroupsAdapter
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionListener
import cl.lorviria.safeui.bottomsheet.SFOptionsMenuItem
import cl.lorviria.shared.data.models.groups.Group
import app.ui.binding.GroupsFragmentBinding
import app.events.EventObserver
import app.group.GroupNavigator
import app.messaging.MessageNavigator
import ui.optionmenu.OptionsMenuDialog
import timber.log.Timber
import app.ui.view.FragmentToolbarConfig
import app.ui.view.setUpOwnedToolbar
import app.util.hide
import app.util.show
import app.util.showToast

class GroupsFragment(
    private val createViewModelFactory: (() -> ViewModelProvider.Factory)? = null,
) : Fragment(), HomeSectionListener {

    companion object {
        fun newInstance(source: GroupsNavigationHost) = GroupsFragment().apply {
            arguments = bundleOf("groups_navigation_host" to source)
        }
    }

    private val viewModel: GroupsViewModel by viewModels {
        createViewModelFactory?.invoke()
            ?: GroupsViewModelFactoryProvider.provide(requireContext(), this, arguments)
    }

    private var _binding: GroupsFragmentBinding? = null

    private val groupsAdapter: GroupsAdapter by lazy {
        GroupsAdapter(
            onClickHeaderListener, onClickGroupListener
        )
    }

    private val onClickHeaderListener = object : GroupsAdapter.HeaderItemListener {
        override fun onHeaderClicked() {
            requestCreateNewGroup(GroupsNavigationView.GROUPS_HEADER)
        }
    }

    private val onClickGroupListener = object : GroupsAdapter.GroupItemListener {
        override fun onGroupClicked(group: Group) {
            viewModel.dispatch(GroupListAction.NotifyGroupSelected(group))
        }
    }

    private fun bindViews() {
        val binding = _binding ?: return
        binding.emptyState.createGroupButton.onClick = {
            requestCreateNewGroup(GroupsNavigationView.EMPTY_STATE)
        }
        binding.emptyState.joinGroupButton.setOnClickListener {
            requestJoinGroup(GroupsNavigationView.EMPTY_STATE)
        }
        binding.groups.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = groupsAdapter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = GroupsFragmentBinding.inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal fun handleGroupsViewEffect(it: GroupListViewEffect) {
        when (it) {
            is GroupListViewEffect.NavigateToCreateGroup -> navigateToNewGroup(it.navigationView)
            is GroupListViewEffect.NavigateToJoinGroup -> navigateToJoinGroup(it.navigationView)
            is GroupListViewEffect.NavigateToMessages -> handleNavigateToMessagesEffect(it)
            GroupListViewEffect.UnknownErrorNavigating -> showUnknownError()
        }
    }

    private fun handleGroupsViewState(it: GroupListViewState) {
        when (it) {
            GroupListViewState.Loading -> showLoading()
            GroupListViewState.Empty -> showEmptyState()
            is GroupListViewState.WithGroups -> {
                showGroups(it.listItems)
                viewModel.dispatch(GroupListAction.NotifyGroupsDisplayed)
            }
        }
    }

    private fun handleMessagesCounterViewState(it: MessagesCountersViewState) {
        if (it is MessagesCountersViewState.CountersLoaded) {
            groupsAdapter.updateGroupItemUnreadMessagesCount(
                unreadMessagesGroupCount = it.unreadMessagesCountByRoom
            )
        }
    }

    private fun handleNavigateToMessagesEffect(effect: GroupListViewEffect.NavigateToMessages) {
        MessageNavigator.openMessages(requireContext(), effect.navArgs)
    }

    private fun isContextualMenuVisible(isVisible: Boolean) {
        _binding?.toolbar?.menu?.findItem(R.id.menu_item_groups)?.isVisible = isVisible
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onHomeSectionChanged(homeSectionItem: HomeSectionItem, rawSource: String) {
        if (homeSectionItem != HomeSectionItem.GROUPS) return

        Timber.d("refreshing groups")

        viewModel.dispatch(GroupListAction.SectionSelected)
    }

    override fun onResume() {
        super.onResume()
        viewModel.dispatch(GroupListAction.NotifyViewResumed)
    }

    private fun navigateToJoinGroup(view: GroupsNavigationView) {
        GroupNavigator.startJoinGroup(requireContext(), GroupNavigator.JoinGroupArgs(view.analyticsValue))
    }

    private fun navigateToNewGroup(view: GroupsNavigationView) {
        val args = GroupNavigator.CreateGroupArgs(view.analyticsValue)
        GroupNavigator.startCreateGroup(requireContext(), args)
    }

    internal fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_groups -> {
                showOptionsMenu()
                return true
            }

            else -> return false
        }
    }

    private fun requestCreateNewGroup(view: GroupsNavigationView) {
        viewModel.dispatch(GroupListAction.RequestNavigateToCreateGroup(view))
    }

    private fun requestJoinGroup(view: GroupsNavigationView) {
        viewModel.dispatch(GroupListAction.RequestNavigateToJoinGroup(view))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    private fun setup() {
        setupTopBar()
        isContextualMenuVisible(isVisible = false)
        bindViews()
        subscribeToGroupViewStateChanges()
        subscribeToMessagesCountersChanges()
    }

    private fun setupMenuOptions() = listOf(
        SFOptionsMenuItem(
            title = getString(R.string.groups_options_menu_create_new_group),
            icon = R.drawable.ic_add,
            action = { requestCreateNewGroup(GroupsNavigationView.OPTIONS_SHEET) }
        ),
        SFOptionsMenuItem(
            title = getString(R.string.groups_options_menu_join_group),
            icon = R.drawable.ic_groups,
            action = { requestJoinGroup(GroupsNavigationView.OPTIONS_SHEET) }
        )

    )

    // The toolbar is only configured when a navigation host was passed in the arguments.
    private fun setupTopBar() = _binding?.toolbar?.also {
        val host = arguments?.getSerializable("groups_navigation_host") as? GroupsNavigationHost
        if (host != null) {
            val navigation = when (host) {
                GroupsNavigationHost.HOME -> null
                GroupsNavigationHost.GROUPS -> FragmentToolbarConfig.createThemedNavigation(requireContext())
            }

            setUpOwnedToolbar(
                it,
                FragmentToolbarConfig.createConfig(
                    context = requireContext(),
                    titleRes = R.string.groups,
                    navigation = navigation,
                    menuResId = R.menu.menu_main_groups,
                    onMenuItemSelected = ::onMenuItemSelected
                )
            )
        }
    }

    private fun showEmptyState() {
        val binding = _binding ?: return
        isContextualMenuVisible(isVisible = true)
        binding.emptyState.root.show()
        binding.loading.hide()
        binding.groups.hide()
    }

    private fun showGroups(list: List<GroupListItem>) {
        val binding = _binding ?: return
        isContextualMenuVisible(isVisible = true)
        binding.loading.hide()
        binding.emptyState.root.hide()
        binding.groups.show()
        groupsAdapter.setItems(list)
    }

    private fun showLoading() {
        val binding = _binding ?: return
        isContextualMenuVisible(isVisible = false)
        binding.loading.show()
        binding.emptyState.root.hide()
    }

    private fun showOptionsMenu() {
        val items = setupMenuOptions()
        OptionsMenuDialog.Builder(requireContext()).setItems(items).setListener {
                it.performAction()
            }.show()
    }

    private fun showUnknownError() {
        requireContext().showToast(
            getString(
                R.string.group_action_error_alert_description
            )
        )
    }

    private fun subscribeToGroupViewStateChanges() {
        viewModel.groupsViewState.observe(viewLifecycleOwner) { handleGroupsViewState(it) }
        viewModel.groupsViewEffect.observe(viewLifecycleOwner, EventObserver {
            handleGroupsViewEffect(
                it
            )
        })
    }

    private fun subscribeToMessagesCountersChanges() {
        viewModel.messagesCountersViewState.observe(viewLifecycleOwner) {
            handleMessagesCounterViewState(it)
        }
    }
}
