/*
 * Shows the user's saved addresses in a list, with a progress bar while loading and an unlock
 * card, all driven by three LiveData streams from MyAddressesViewModel. Control runs one way:
 * onCreateView inflates the binding, then onViewCreated runs setup, which wires the toolbar,
 * creates the adapter and then starts observing. User input from the toolbar item, the options
 * sheet, the card button or the unlock sheet becomes a MyAddressesAction sent to the view model.
 * Its navigation effects come back through handleViewEffect. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package cl.lorviria.useraddresses.presentation.myaddresses

import addresses.ui.AddAddressPresentation
import addresses.ui.AddMoreAddressesStateFactory
import addresses.ui.AddressesFactoryProvider
import addresses.ui.AddressEmptyAction as UnlockCardType
import addresses.ui2.AddressListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.subscription2.BenefitsLauncher
import cl.lorviria.safeui.bottomsheet.SFOptionsMenuItem
import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent.BenefitSource
import cl.lorviria.useraddresses.R
import app.screens.binding.SubscribeScreenBinding
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import app.events.EventObserver
import app.ui.util.findNavControllerOrNull
import ui.optionmenu.OptionsMenuDialog
import app.premium.PremiumSku
import app.ui.extensions.ResourceStrings
import timber.log.Timber
import app.ui.view.FragmentToolbarConfig
import app.ui.view.setUpOwnedToolbar

/**
 * Fragment responsible for displaying the user's saved addresses.
 *
 * Renders addresses via [AddressListAdapter] and reacts to the navigation effects
 * and unlock card states emitted by [MyAddressesViewModel].
 */
class MyAddressesFragment(
    viewModelFactoryProducer: (() -> ViewModelProvider.Factory)? = null
) : Fragment() {

    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle code may
     * use it.
     */
    private val binding
        get() = bindingOrNull!!

    private var bindingOrNull: SubscribeScreenBinding? = null

    /**
     * A factory producer given to the constructor wins; otherwise AddressesFactoryProvider builds
     * one from the context, this fragment and its arguments. The lambda runs on first access, so
     * the fragment must be attached by then.
     */
    private val viewModel: MyAddressesViewModel by viewModels {
        viewModelFactoryProducer?.invoke()
            ?: AddressesFactoryProvider.create(requireContext(), this, arguments)
    }

    /**
     * Created in setupAdapter; the safe call in renderViewState skips updates while it is still
     * null.
     */
    private var adapter: AddressListAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter, which this fragment keeps after its view is gone, from the list
        // before the binding is dropped.
        bindingOrNull?.listView?.adapter = null
        bindingOrNull = null
    }

    private fun showAddOptionsMenu() {
        // Holds a single entry, and the listener runs the chosen item's action. Here that
        // dispatches RequestAddAddress with the SHEET presentation.
        val menuItems = listOf(
            SFOptionsMenuItem(
                title = getString(R.string.my_addresses_add_address_title),
                icon = R.drawable.ic_add,
                action = { viewModel.dispatch(MyAddressesAction.RequestAddAddress(AddAddressPresentation.SHEET)) }
            )
        )
        OptionsMenuDialog.Builder(requireContext())
            .setItems(menuItems)
            .setListener { it.performAction() }
            .show()
    }

    /**
     * onConfirm runs only from the positive button; no negative callback is passed, so dismissing
     * does nothing.
     */
    private fun showConfirmDialog(onConfirm: () -> Unit) {
        AlertDialogHelper.createDialogWithCallbacks(
            context = requireContext(),
            title = DialogContent.ResourceContent(ResourceStrings.confirmTitle),
            messageContent = DialogContent.ResourceContent(ResourceStrings.confirmMessage),
            positiveResId = android.R.string.ok,
            positiveCallback = onConfirm
        )
    }

    private fun renderViewState(state: AddressesState) {
        // For example, isLoading true gives a VISIBLE progress bar and an INVISIBLE list, which
        // keeps its layout space rather than collapsing as GONE would.
        binding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        binding.listView.visibility = if (state.isLoading) View.INVISIBLE else View.VISIBLE

        // Only Loaded carries uiModelList; any other state leaves the adapter's current rows as
        // they are.
        if (state is AddressesState.Loaded) {
            adapter?.update(state.uiModelList)
        }
    }

    private fun handleViewEffect(effect: AddressesNavigation) {
        when (effect) {
            AddressesNavigation.NavigateToAddAddress -> {
                // After confirmation it pops the back stack. False means nothing was popped, so
                // the activity finishes. A missing NavController yields null rather than false,
                // and then nothing happens.
                showConfirmDialog {
                    // Close the activity when there is nothing left to pop.
                    val popped = findNavControllerOrNull()?.popBackStack()
                    if (popped == false) {
                        requireActivity().finish()
                    }
                }
            }
            AddressesNavigation.NavigateToSearch -> showUnlockSheet()
            // Goes through navigateSafely, so a failed navigation is logged instead of crashing.
            AddressesNavigation.NavigateToHome -> navigateSafely(R.id.home)
            is AddressesNavigation.NavigateToBenefits -> launchPremiumFlow(effect.source)
            is AddressesNavigation.NavigateToDetail -> {
                // If no NavController is found, the navigate call is skipped without error.
                val directions = MyAddressesFragmentDirections.actionToAddressDetail(effect.addressId)
                findNavControllerOrNull()?.navigate(directions)
            }
        }
    }

    /**
     * Each ShowCardSheet replaces the button's click handler, so it always dispatches the card
     * type of the latest state.
     */
    private fun renderUnlockCard(state: AddressesEffect) {
        when (state) {
            is AddressesEffect.ShowCardSheet -> {
                binding.ogscCard.apply {
                    // Exhaustive over the two card types; a new type would need its own title
                    // here.
                    val titleRes = when (state.cardType) {
                        UnlockCardType.AddMore -> R.string.my_addresses_unlock_add_more_title
                        UnlockCardType.Recover -> R.string.my_addresses_unlock_recover_title
                    }
                    this.titleText = getString(titleRes)
                    this.descriptionText = getString(R.string.subscribeScreen_unlock_secondary_description)
                    visibility = View.VISIBLE
                    this.subscribeButton.onClick = {
                        viewModel.dispatch(MyAddressesAction.CardUnlockSelected(state.cardType))
                    }
                }
            }
            AddressesEffect.DismissCardSheet -> binding.ogscCard.visibility = View.GONE
        }
    }

    private fun observeViewStates() {
        // Bound to viewLifecycleOwner, so the observers stop with the view and never touch a
        // nulled binding.
        viewModel.addressesViewState.observe(viewLifecycleOwner, ::renderViewState)
        viewModel.addressesViewEffect.observe(viewLifecycleOwner, EventObserver(::handleViewEffect))
        viewModel.unlockAddressesCardViewState.observe(viewLifecycleOwner, ::renderUnlockCard)
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        // True marks the item as handled; any other ID returns false so other handlers can take
        // it.
        return when (item.itemId) {
            R.id.addAddressMenuItem -> {
                showAddOptionsMenu()
                true
            }
            else -> false
        }
    }

    private fun navigateSafely(destinationId: Int) {
        // findNavController throws when the fragment has no NavController, and navigate throws for
        // an unknown destination. runCatching turns both into a Timber log.
        runCatching { findNavController().navigate(destinationId) }.onFailure { Timber.e(it) }
    }

    /**
     * Launches the premium subscription benefits flow.
     *
     * @param source the benefit source passed on to the benefits screen
     */
    private fun launchPremiumFlow(source: BenefitSource) {
        // The subscription ID and navigation type are fixed; only the source varies, passed as its
        // rawValue.
        BenefitsLauncher.launch(
            requireContext(),
            BenefitsLauncher.BenefitsLaunchArgs(
                subscriptionId = PremiumSku.PREMIUM.id,
                navigationType = BenefitsLauncher.NavigationType.DEFAULT,
                source = source.rawValue
            )
        )
    }

    /**
     * The sheet's primary button only dispatches NavigationRequested; the view model decides what
     * happens next.
     */
    private fun showUnlockSheet() {
        AddMoreAddressesStateFactory.create(
            requireContext(),
            onPrimaryClick = {
                viewModel.dispatch(MyAddressesAction.NavigationRequested)
            }
        ).show()
    }

    /**
     * Observation comes last so the first delivered state finds the adapter and toolbar already in
     * place.
     */
    private fun setup() {
        setupTopBar()
        setupAdapter()
        observeViewStates()
    }

    private fun setupTopBar(): Toolbar {
        return binding.toolbar.apply {
            // Clicks on the menu from R.menu.my_addresses_menu are routed to onMenuItemSelected.
            this@MyAddressesFragment.setUpOwnedToolbar(
                toolbar = this,
                config = FragmentToolbarConfig.createConfigWithMenu(
                    context = requireContext(),
                    titleRes = R.string.myAddressesTitle,
                    menuResId = R.menu.my_addresses_menu,
                    onMenuItemSelected = ::onMenuItemSelected
                )
            )
        }
    }

    private fun setupAdapter() {
        // Starts empty and is filled when the first Loaded state arrives.
        adapter = AddressListAdapter(emptyList())
        binding.listView.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        bindingOrNull = SubscribeScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

}
