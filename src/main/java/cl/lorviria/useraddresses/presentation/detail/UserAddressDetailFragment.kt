/*
 * Shows the properties of one user address in a list and turns the view model's output into UI.
 * That output drives a progress bar or the filled list, a toolbar that gets an options menu only
 * for non-home addresses, dialogs and navigation. Input goes one way: list taps and the delete
 * menu entry become DetailAction dispatches. Results come back through three LiveData streams that
 * are observed from onViewCreated. The binding and the delete overlay exist only between
 * onCreateView and onDestroyView, so all code that reads them must run inside that window.
 */
package cl.lorviria.useraddresses.presentation.detail

import addressadapter.UserAddressPropertiesAdapter
import app.screens.binding.ListScreenBinding
import useraddresses.detail.UserAddressDetailArgsMapper
import useraddresses.detail.UserAddressDetailFragmentArgs
import useraddresses.detail.DetailField as UserAddressDetailProperty
import useraddresses.detail.UserAddressDetailViewModelFactoryProvider
import addressres.AddressAnims
import addressres.AddressColors
import addressres.AddressIds
import addressres.AddressMenus
import addressres.AddressStrings
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import cl.lorviria.safeui.bottomsheet.SFOptionsMenuItem
import app.ui.extensions.AppDrawables
import app.ui.extensions.ResourceStrings
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import app.events.EventObserver
import progressview.ProgressOverlayView
import app.ui.util.NavControllerUtils
import ui.optionmenu.OptionsMenuDialog
import app.ui.view.FragmentToolbarConfig
import app.ui.view.RecyclerDecorations
import app.ui.view.setUpOwnedToolbar

/**
 * A caller can supply the view model factory through this optional producer; when it is null, a
 * default factory is built from the navigation arguments.
 */
public class UserAddressDetailFragment(
    viewModelFactoryProducer: (() -> ViewModelProvider.Factory)? = null,
) : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; read it through requireBinding.
     */
    private var binding: ListScreenBinding? = null

    private val navArgs by navArgs<UserAddressDetailFragmentArgs>()

    /**
     * The factory lambda runs on the first access to the view model, which happens in
     * onViewCreated, so requireContext and navArgs are available by then.
     */
    private val viewModelDelegate by viewModels<UserAddressDetailViewModel> {
        // The default factory receives the navigation arguments as a Bundle of default args.
        viewModelFactoryProducer?.invoke()
            ?: UserAddressDetailViewModelFactoryProvider.createFactory(
                context = requireContext(),
                owner = this,
                defaultArgs = with(UserAddressDetailArgsMapper) { navArgs.toBundle() },
            )
    }

    /**
     * Backing field for loadingDialog; onDestroyView resets it to null.
     */
    private var loadingDialogOrNull: ProgressOverlayView? = null

    /**
     * Built on first access while a view exists, so it attaches to the root of the current view.
     * It is dropped with the view, so a recreated view gets its own overlay.
     */
    private val loadingDialog: ProgressOverlayView
        get() = loadingDialogOrNull ?: ProgressOverlayView(requireContext()).apply {
            withText(getString(AddressStrings.loader_deleting_address))
            // Attaching calls requireBinding, so the first access must happen while a view exists;
            // handleDeleteViewState is the only caller and runs under viewLifecycleOwner.
            showInFragment(this@UserAddressDetailFragment, requireBinding().root)
        }.also { loadingDialogOrNull = it }

    /**
     * Built once per fragment instance and kept across view recreation; setupListView hands this
     * same adapter to each new RecyclerView.
     */
    private val adapter by lazy {
        UserAddressPropertiesAdapter(
            ::onAddressDetailPropertySelected,
        )
    }

    /**
     * A tap on a property row is forwarded unchanged; any navigation it causes comes back later as
     * a view effect.
     */
    private fun onAddressDetailPropertySelected(property: UserAddressDetailProperty) {
        viewModelDelegate.dispatch(DetailAction.PropertySelected(property))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ListScreenBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * Both references are cleared so the destroyed view hierarchy is not held; the next view gets
     * a newly built overlay.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        loadingDialogOrNull = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, which is not started yet at this point, so no state
        // arrives before setupListView attaches the adapter.
        observeViewStates()
        setupListView(requireContext())
    }

    /**
     * Discard confirmation with only a positive button, whose callback runs on OK.
     */
    private fun showInfoDialog(onPositiveCallback: () -> Unit) {
        AlertDialogHelper.createDialogWithCallbacks(
            context = requireContext(),
            title = DialogContent.ResourceContent(ResourceStrings.discard_title),
            messageContent = DialogContent.ResourceContent(ResourceStrings.discard_message),
            positiveResId = android.R.string.ok,
            positiveCallback = onPositiveCallback,
        )
    }

    /**
     * Passes a null handler for the negative button, so that button only closes the dialog;
     * showConfirmDialog below does the same.
     */
    private fun showDeleteDialog(onPositiveCallback: () -> Unit) {
        AlertDialogHelper.createDialogWithCallbacks(
            context = requireContext(),
            title = DialogContent.ResourceContent(AddressStrings.delete_dialog_title),
            messageContent = DialogContent.ResourceContent(AddressStrings.delete_dialog_message),
            positiveResId = AddressStrings.delete_dialog_positive,
            negativeAction = AddressStrings.delete_dialog_negative to null,
            positiveCallback = onPositiveCallback,
        )
    }

    private fun showConfirmDialog(onPositiveCallback: () -> Unit) {
        AlertDialogHelper.createDialogWithCallbacks(
            context = requireContext(),
            title = DialogContent.ResourceContent(AddressStrings.confirm_dialog_title),
            messageContent = DialogContent.ResourceContent(AddressStrings.confirm_dialog_message),
            positiveResId = AddressStrings.confirm_dialog_positive,
            negativeAction = AddressStrings.confirm_dialog_negative to null,
            positiveCallback = onPositiveCallback,
        )
    }

    private fun setupListView(context: Context) {
        requireBinding().listView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@UserAddressDetailFragment.adapter
            with(RecyclerDecorations) { addDivider(context) }
        }
    }

    /**
     * Runs again on every Loaded state: a home address gets only a title, any other address also
     * gets the menu whose options item opens the delete sheet.
     */
    private fun setupToolbar(isHomeAddress: Boolean): Toolbar =
        requireBinding().toolbar.apply {
            val navigationConfig = if (isHomeAddress) {
                FragmentToolbarConfig.createTitleConfig(context = requireContext(), titleRes = AddressStrings.address_detail_title)
            } else {
                FragmentToolbarConfig.createConfigWithMenu(
                    context = requireContext(),
                    titleRes = AddressStrings.address_detail_title,
                    menuResId = AddressMenus.address_detail,
                    onMenuItemSelected = ::onMenuItemSelected,
                )
            }
            setUpOwnedToolbar(this, navigationConfig)
        }

    /**
     * Returns true only for the options item, so other items are reported as not handled.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            AddressIds.action_options -> {
                showOptionsMenu()
                true
            }

            else -> false
        }
    }

    /**
     * The sheet has one entry, which dispatches ConfirmDelete; the listener runs the chosen item's
     * action through performAction.
     */
    private fun showOptionsMenu() {
        OptionsMenuDialog.Builder(requireContext())
            .setItems(
                listOf(
                    SFOptionsMenuItem(
                        title = getString(AddressStrings.delete_address_title),
                        icon = AppDrawables.ic_delete,
                        color = AddressColors.delete_option,
                        action = {
                            viewModelDelegate.dispatch(DetailAction.ConfirmDelete)
                        },
                    ),
                ),
            )
            .setListener { it.performAction() }
            .show()
    }

    private fun navigateToAddressEdit(userAddressId: Int) {
        // When no NavController is found, the safe call skips navigation; the two navigation
        // methods below do the same.
        NavControllerUtils.findNavControllerOrNull(this)?.navigate(
            AddressDetailFragmentDirections.actionToAddressLocation(
                userAddressId = userAddressId,
            ),
        )
    }

    private fun navigateToAddressList() {
        NavControllerUtils.findNavControllerOrNull(this)?.navigate(
            AddressDetailFragmentDirections.actionBack(),
        )
    }

    /**
     * Navigates by a deep-link URI that ends with the address id (id 7 gives a path ending in
     * set-name/7) and sets all four transition animations.
     */
    private fun navigateToSetName(userAddressId: Int) {
        NavControllerUtils.findNavControllerOrNull(this)?.navigate(
            "lorviria://user-addresses/set-name/$userAddressId".toUri(),
            NavOptions.Builder()
                .setEnterAnim(AddressAnims.enter).setExitAnim(AddressAnims.exit)
                .setPopEnterAnim(AddressAnims.pop_enter).setPopExitAnim(AddressAnims.pop_exit)
                .build(),
        )
    }

    private fun observeViewStates() {
        viewModelDelegate.detailViewState.observe(viewLifecycleOwner, ::handleViewState)
        // Effects go through EventObserver, while the two state streams pass each emitted value
        // straight to their handlers.
        viewModelDelegate.detailViewEffect.observe(viewLifecycleOwner, EventObserver(::handleViewEffect))
        viewModelDelegate.deleteAddressViewState.observe(
            viewLifecycleOwner,
            ::handleDeleteViewState
        )
    }

    private fun handleViewEffect(viewEffect: DetailViewEffect) {
        when (viewEffect) {
            DetailViewEffect.NavigateBack -> {
                // Asks the user to confirm discarding, and pops the back stack only after OK.
                showInfoDialog { findNavController().popBackStack() }
            }

            is DetailViewEffect.NavigateToSetName -> {
                navigateToSetName(viewEffect.userAddressId)
            }

            DetailViewEffect.ShowDeleteError -> {
                // Both error effects respond to OK by dispatching BackClick, so the view model
                // decides the next step.
                showDeleteDialog {
                    viewModelDelegate.dispatch(DetailAction.BackClick)
                }
            }

            DetailViewEffect.ShowError -> {
                showConfirmDialog {
                    viewModelDelegate.dispatch(DetailAction.BackClick)
                }
            }

            is DetailViewEffect.NavigateToSetLocation -> {
                navigateToAddressEdit(viewEffect.userAddressId)
            }
        }
    }

    private fun handleViewState(state: DetailViewState) {
        requireBinding().run {
            progressBar.isVisible = state.isLoading
            // isInvisible keeps the list's layout space while the progress bar is shown in its
            // place.
            listView.isInvisible = state.isLoading
        }
        when (state) {
            // Nothing more to do; the visibility toggles above already cover loading.
            DetailViewState.Loading -> {}
            is DetailViewState.Loaded -> {
                setupToolbar(state.isHomeAddress)
                adapter.submitList(state.properties)
            }
        }
    }

    private fun handleDeleteViewState(state: DeleteAddressViewState) {
        // The overlay is visible only during Loading; the first emission of any state creates the
        // overlay if it does not exist yet.
        loadingDialog.isVisible = state is DeleteAddressViewState.Loading
        // A delete error sends the user back to the address list.
        if (state is DeleteAddressViewState.Error) {
            navigateToAddressList()
        }
    }

    private fun requireBinding(): ListScreenBinding {
        // Throws NullPointerException if called outside the window between onCreateView and
        // onDestroyView.
        return binding!!
    }
}
