/*
 * Shows a list of tags and switches the screen among loading, error, empty and list views
 * according to states from BrinoNoListViewModel. Button, banner, row and options-menu clicks
 * become ViewAction values passed to viewModel.dispatch. Navigation comes back as events on
 * viewEffect, which start other screens. On creation the binding is inflated first, then views are
 * wired and observers registered, and only then is a START load request dispatched. Visibility of
 * the five view groups is changed only through the show*State helpers.
 */
package cl.lorviria.brinono.presentation.list

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import brinono.ui.SafeTagAnalyticsScreen
import cl.lorviria.brinono.R
import app.binding.ListScreenBinding as ActivityBrinoNoListBinding
import app.safetag2.SafeTagAdapter
import app.safetag2.SafeTagViewItem
import app.safetag2.toSafeTagViewItems
import cl.lorviria.safeui.bottomsheet.SFOptionsMenuItem
import app.safetag.SafeTagItem
import app.events.EventObserver
import brinono.ListLoadStep
import app.brinono.navigation.SafeTagDetailsNavigator
import app.brinono.navigation.ScanNavigator
import ui.optionmenu.OptionsMenuDialog
import timber.log.Timber
import app.ui.view.RecyclerDecorations
import app.ui.view.inflateBinding
import app.ui.view.setupToolbarWithTitleRes

class BrinoNoListActivity : AppCompatActivity() {
    private lateinit var binding: ActivityBrinoNoListBinding
    /**
     * Created on first access by the viewModels delegate. The factory receives the activity in two
     * argument positions plus the launch extras.
     */
    private val viewModel: BrinoNoListViewModel by viewModels {
        ListViewModelFactory.createViewModelFactory(
            this,
            this,
            intent.extras
        )
    }

    /**
     * Lazy so the adapter exists only once the list is set up; each row click is routed to
     * onSafeTagItemSelected.
     */
    private val adapter by lazy {
        SafeTagAdapter(::onSafeTagItemSelected)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setup()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_options, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The options dialog is shown, but the call still falls through to super, whose result is
        // returned in every case.
        if (item.itemId == R.id.menu_option) {
            showOptionsDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Only the row's uuid is sent; the view model decides what details to open.
     */
    private fun onSafeTagItemSelected(viewItem: SafeTagViewItem) {
        viewModel.dispatch(ViewAction.LaunchDetailsViewWith(viewItem.uuid))
    }

    private fun setup() {
        // Must run before setupViews, because every helper below reads the lateinit binding and
        // would throw if it were unassigned.
        binding = inflateBinding(ActivityBrinoNoListBinding::inflate)
        setupViews()
        observeStates()
        // Dispatched last, so the observers registered above are attached before the first state
        // arrives.
        dispatchAction(ListLoadStep.START)
    }

    private fun setupViews() {
        setupToolbarWithTitleRes(binding.toolbar, R.string.safe_tags_title, showHomeAsUp = true)

        bindEmptyActions()
        bindRetryButton()
        setupHeaderClick()
        setupListView()
    }

    private fun bindEmptyActions() {
        // Same action as the first options-menu entry, but tagged with LIST_EMPTY instead of
        // LIST_OPTIONS.
        binding.header.primaryButton.onClick = {
            viewModel.dispatch(ViewAction.LaunchScanView(SafeTagAnalyticsScreen.LIST_EMPTY))
        }
        binding.header.secondaryButton.setOnClickListener {
            viewModel.dispatch(ViewAction.LaunchStoreView(SafeTagAnalyticsScreen.LIST_EMPTY))
        }
    }

    private fun bindRetryButton() {
        binding.content.retryButton.onClick = {
            dispatchAction(ListLoadStep.RETRY)
        }
    }

    private fun setupListView(context: Context = this) {
        with(binding.recycler) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@BrinoNoListActivity.adapter
            // with(RecyclerDecorations) brings addDivider into scope as a member-style call.
            with(RecyclerDecorations) { addDivider(context) }
        }
    }

    private fun setupHeaderClick() {
        binding.summary.root.setOnClickListener {
            viewModel.dispatch(ViewAction.LaunchStoreView(SafeTagAnalyticsScreen.LIST))
        }
    }

    private fun observeStates() {
        viewModel.safeTagItemsState.observe(this, ::handleItemsState)

        // Back only logs, Close opens the scan screen with a fixed source label, and
        // NavigatedToDetails opens details with the arguments carried by the event.
        viewModel.viewEffect.observe(
            this,
            EventObserver { event ->
                when (event) {
                    ListNavigationEvent.Back -> Timber.d("About or Store page launched")

                    ListNavigationEvent.Close -> {
                        val args = ScanNavigator.SFScanArgs("safe tags empty state")
                        ScanNavigator.start(this, args)
                    }

                    is ListNavigationEvent.NavigatedToDetails -> {
                        SafeTagDetailsNavigator.start(this, event.navigationArgs)
                    }
                }
            },
        )
    }

    private fun handleItemsState(state: ItemsViewState) {
        Timber.d("handleItemsState: $state")

        when (state) {
            is ItemsViewState.Error -> {
                // Errors below normal severity leave whatever views are showing unchanged; for
                // example, a minor error after a Loaded state keeps the list visible.
                if (state.exception.isNormalOrAbove()) {
                    showErrorState()
                }
            }

            // Empty maps to the loading view; the empty container appears only for a Loaded state
            // with no items.
            ItemsViewState.Empty -> {
                showLoadingState()
            }

            is ItemsViewState.Loaded -> {
                if (state.items.isEmpty()) {
                    showEmptyState()
                } else {
                    // For Loaded with 3 items, the banner and list become visible and the adapter
                    // receives 3 view items. The isEmpty guards inside both helpers cannot trigger
                    // here.
                    showItemsState(state.items)
                    showItems(state.items)
                }
            }
        }
    }

    private fun showItems(items: List<SafeTagItem>) {
        // On an empty list, the adapter keeps its previous items.
        if (items.isEmpty()) return

        val viewItems = items.toSafeTagViewItems()
        adapter.setItems(viewItems)
    }

    private fun dispatchAction(action: ListLoadStep) {
        viewModel.dispatch(ViewAction.RequestItems(action))
    }

    /**
     * Every show*State helper sets all five groups, so a state change never leaves an earlier
     * group visible.
     */
    private fun showLoadingState() {
        setEmptyContainerVisible(visible = false)
        setErrorContainerVisible(visible = false)
        setBannerVisible(visible = false)
        setListVisible(visible = false)
        setLoadingVisible(visible = true)
    }

    private fun showItemsState(items: List<SafeTagItem>) {
        if (items.isEmpty()) return

        // The banner and list are the only pair shown together.
        setLoadingVisible(visible = false)
        setBannerVisible(visible = true)
        setErrorContainerVisible(visible = false)
        setEmptyContainerVisible(visible = false)
        setListVisible(visible = true)
    }

    private fun showErrorState() {
        setLoadingVisible(visible = false)
        setEmptyContainerVisible(visible = false)
        setBannerVisible(visible = false)
        setListVisible(visible = false)
        setErrorContainerVisible(visible = true)
    }

    private fun showEmptyState() {
        setLoadingVisible(visible = false)
        setBannerVisible(visible = false)
        setListVisible(visible = false)
        setErrorContainerVisible(visible = false)
        setEmptyContainerVisible(visible = true)
    }

    /**
     * The header doubles as the empty-state container holding the scan and store buttons.
     */
    private fun setEmptyContainerVisible(visible: Boolean) {
        binding.header.root.isVisible = visible
    }

    /**
     * The content root serves as the error container with the retry button.
     */
    private fun setErrorContainerVisible(visible: Boolean) {
        binding.content.root.isVisible = visible
    }

    private fun setListVisible(visible: Boolean) {
        binding.recycler.isVisible = visible
    }

    private fun setLoadingVisible(visible: Boolean) {
        binding.progress.isVisible = visible
    }

    private fun setBannerVisible(visible: Boolean) {
        binding.summary.root.isVisible = visible
    }

    private fun showOptionsDialog() {
        // The first entry dispatches LaunchScanView with LIST_OPTIONS, and the second dispatches
        // OpenAbout.
        val menuItems = listOf(
            SFOptionsMenuItem(
                title = getString(R.string.safe_tags_list_empty_state_options_1),
                icon = R.drawable.ic_help_24px,
                action = {
                    viewModel.dispatch(ViewAction.LaunchScanView(SafeTagAnalyticsScreen.LIST_OPTIONS))
                },
            ),
            SFOptionsMenuItem(
                title = getString(R.string.safe_tags_list_empty_state_options_2),
                icon = R.drawable.ic_tag_24px,
                action = {
                    viewModel.dispatch(ViewAction.OpenAbout)
                },
            ),
        )

        // The chosen option is forwarded to its own performAction rather than handled by index
        // here.
        OptionsMenuDialog.Builder(this)
            .setItems(menuItems)
            .setListener { selectedOption ->
                selectedOption.performAction()
            }
            .show()
    }
}
