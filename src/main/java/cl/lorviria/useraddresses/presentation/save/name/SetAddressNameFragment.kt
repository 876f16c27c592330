/*
 * A screen for entering an address name, backed by a view model shared across the save-address
 * navigation graph. Each edit is sent to the view model as AddressNameChanged. Two state streams
 * (name validation and save progress) drive the loader, the input error, the character counter and
 * whether the save action is enabled. Two effect streams lead to navigation or to dialogs whose
 * dismissal is reported back. The toolbar and its save action are only built once a
 * UserAddressLoaded state arrives, so earlier attempts to enable the action do nothing.
 */
package cl.lorviria.useraddresses.presentation.save.name

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import cl.lorviria.useraddresses.R
import cl.lorviria.useraddresses.presentation.save.AddressFlowDialog
import cl.lorviria.useraddresses.presentation.save.SaveAddressFactory
import cl.lorviria.useraddresses.presentation.save.SaveAddressViewModel
import cl.lorviria.useraddresses.presentation.save.SaveFailureDialog
import cl.lorviria.useraddresses.presentation.save.SaveSideEffect
import cl.lorviria.useraddresses.presentation.save.SaveProgress
import cl.lorviria.useraddresses.presentation.save.UserAddressFlow
import app.screens.binding.SettingsScreenBinding
import app.events.EventObserver
import app.ui.extensions.getColor
import app.ui.extensions.addActionTextView
import res.Styles
import navargs.SetAddressNameFragmentArgs
import app.ui.util.findNavControllerOrNull
import progressview.ProgressOverlayView
import timber.log.Timber
import app.ui.view.FragmentToolbarConfig
import app.ui.view.KeyboardUtils
import app.ui.view.setUpOwnedToolbar

class SetAddressNameFragment : Fragment() {

    /**
     * The arguments are passed on as a bundle to the view model factory below.
     */
    private val args by navArgs<SetAddressNameFragmentArgs>()

    // Scoped to the save-address navigation graph
    private val viewModel: SaveAddressViewModel by navGraphViewModels(R.id.save_address_nav_graph) {
        // This factory only runs when the graph-scoped view model is first created; later screens
        // in the graph get that same instance.
        SaveAddressFactory.createViewModelFactory(
            requireContext(),
            this,
            args.toBundle(),
        )
    }

    /**
     * The loader is created on first use, which only happens while rendering state, after the
     * binding has been inflated. It starts with the "adding" text, and renderViewState replaces
     * that text once the flow is known.
     */
    private val loader by lazy {
        ProgressOverlayView(requireContext()).apply {
            withText(getString(R.string.my_addresses_loader_adding_address))
            showInFragment(this@SetAddressNameFragment, binding.root)
        }
    }
    /**
     * Throws if read before onCreateView has assigned the binding.
     */
    private val binding: SettingsScreenBinding
        get() = _binding ?: throw IllegalArgumentException("Required value was null.")
    private var _binding: SettingsScreenBinding? = null

    /**
     * Null until setupToolbar has put the save menu into the toolbar.
     */
    private val findSaveMenuItem: MenuItem?
        get() = binding.toolbar.menu.findItem(R.id.action_save_address_name)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SettingsScreenBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupNameInput()
        observeViewState()
        viewModel.dispatch(NameScreenAction.BackClicked)
    }

    private fun observeViewState() {
        viewModel.setAddressNameViewState.observe(viewLifecycleOwner) { renderViewState(it) }
        viewModel.updateAddressViewState.observe(viewLifecycleOwner) { renderUpdateState(it) }
        viewModel.setAddressNameViewEffect.observe(viewLifecycleOwner, EventObserver { handleUpdateEffect(it) })
        viewModel.updateAddressViewEffect.observe(viewLifecycleOwner, EventObserver { handleSaveEffect(it) })
    }

    private fun renderUpdateState(state: SaveProgress) {
        // Both renderers write to the loader's visibility, so whichever stream emits last decides
        // it.
        loader.isVisible = !state.isFinished
        // Disabling the action here stops a second save from being sent while one is still in
        // progress.
        setMenuActionEnabled(state !is SaveProgress.InProgress)
        when (state) {
            SaveProgress.Finished -> hideKeyboard()
            SaveProgress.InProgress -> Unit
        }
    }

    private fun renderViewState(state: NameViewState) = with(binding) {
        // The error slot is shown only for NotValidName. Every other state clears it.
        textInputLayout.isErrorEnabled = state is NameViewState.NotValidName
        loader.isVisible = state is NameViewState.Loading
        textInputLayout.isEnabled = !state.isLoading
        when (state) {
            NameViewState.Loading -> Unit
            is NameViewState.UserAddressLoaded -> {
                setupToolbar(state.userAddressFlow)
                loader.withText(
                    when (state.userAddressFlow) {
                        // Create and Unknown both use the "adding" wording.
                        UserAddressFlow.Create, UserAddressFlow.Unknown -> getString(R.string.my_addresses_loader_adding_address)
                        is UserAddressFlow.Update -> getString(R.string.my_addresses_loader_updating_address)
                    },
                )
                // A loaded name fills the field. Setting the text fires the TextWatcher, so the
                // view model also gets this name back as an AddressNameChanged.
                state.addressName?.let { addressName ->
                    updateCharCounter(addressName.length)
                    setNameText(addressName)
                }
            }
            NameViewState.Initial -> hideKeyboard()
            NameViewState.Idle -> Timber.d("Create address completed")
            is NameViewState.ValidName -> updateCharCounter(state.addressName.length)
            is NameViewState.NotValidName -> {
                // Passing 0 resets the counter to "50/50" in the default colour while the error is
                // shown.
                updateCharCounter(NameLimit.DEFAULT.limit)
                textInputLayout.error = getString(state.messageErrorRes)
            }
        }
        // This runs after the when block, so it has the last word: saving is allowed only for
        // ValidName or Idle.
        setMenuActionEnabled(state is NameViewState.ValidName || state is NameViewState.Idle)
    }

    private fun handleSaveEffect(effect: SaveSideEffect) {
        when (effect) {
            is SaveSideEffect.NavigateToUserAddressDetail -> {
                val directions = NameFragmentDirections.toAddressDetail(effect.addressId)
                findNavControllerOrNull()?.navigate(directions)
            }

            is SaveSideEffect.ShowSaveFailureDialog -> {
                // Dismissing the dialog is reported back to the view model as DismissClicked.
                AddressFlowDialog.showFlowDialog(requireContext(), effect.userAddressFlow) {
                    viewModel.dispatch(NameScreenAction.DismissClicked)
                }
            }
        }
    }

    private fun handleUpdateEffect(effect: NameViewEffect) {
        when (effect) {
            is NameViewEffect.NavigateToUserAddressDetail -> {
                val directions = NameFragmentDirections.toAddressDetail(effect.addressId)
                findNavControllerOrNull()?.navigate(directions)
            }

            is NameViewEffect.ShowSetAddressFailedDialog -> showConfirmDialog(effect.userAddressFlow)
            // Going back is not immediate: the failure dialog is shown first, and navigateUp only
            // happens from its callback.
            NameViewEffect.NavigateBack -> navigateBack()
        }
    }

    private fun navigateBack() {
        SaveFailureDialog.showSaveFailureDialog(requireContext()) {
            findNavControllerOrNull()?.navigateUp()
        }
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(requireContext(), view)
    }

    private fun setMenuActionEnabled(enabled: Boolean) {
        // Returns silently if the menu item or its action view does not exist yet, for example
        // before setupToolbar has run.
        val menuItem = findSaveMenuItem?.actionView ?: return
        menuItem.isEnabled = enabled
    }

    private fun setNameText(text: String) {
        val editText = binding.textInputLayout.editText ?: return
        editText.apply {
            requestFocus()
            setText(text)
            // Moves the cursor to the end of the newly set text.
            setSelection(length())
        }
    }

    private fun setupMenuAction() {
        findSaveMenuItem?.let { menuItem ->
            menuItem.addActionTextView(requireContext(), Styles.menuActionText) {
                setText(R.string.set_address_name_action_save)
                setOnClickListener { view ->
                    if (!view.isEnabled) return@setOnClickListener
                    viewModel.dispatch(NameScreenAction.SaveNameClicked)
                }
            }
        }
    }

    private fun setupNameInput() = with(binding) {
        textInputLayout.hint = getString(R.string.set_address_name_hint)

        textInputLayout.editText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable is sent on as a null name.
                    viewModel.dispatch(NameScreenAction.AddressNameChanged(s?.toString()))
                }
            },
        )
    }

    private fun updateCharCounter(length: Int) = with(binding.subtitleText) {
        // The counter shows the characters remaining out of 50. For example, length 47 gives
        // "3/50" in the warning colour, and length 50 gives "0/50" in the max colour.
        text = formatCounter(length)
        setTextColor(
            getColor(
                when (NameLimit.forLength(length)) {
                    NameLimit.WARNING -> R.color.name_counter_warning
                    NameLimit.MAX -> R.color.name_counter_max
                    NameLimit.DEFAULT -> R.color.name_counter_default
                },
            ),
        )
    }

    private fun formatCounter(length: Int): String {
        val remainingChars = NameLimit.MAX.limit - length
        return "$remainingChars/${NameLimit.MAX.limit}"
    }

    private fun setupToolbar(userAddressFlow: UserAddressFlow) {
        val headline = FragmentToolbarConfig(
            getString(when (userAddressFlow) {
                UserAddressFlow.Create, UserAddressFlow.Unknown -> R.string.set_address_name_title_new
                is UserAddressFlow.Update -> R.string.set_address_name_title_edit
            }),
            FragmentToolbarConfig.Navigation(R.drawable.ic_arrow_back, navigateUp = true),
            FragmentToolbarConfig.Menu(R.menu.set_address_name_menu, null),
        )
        setUpOwnedToolbar(binding.toolbar, headline)
        // This must run after the toolbar setup, because findSaveMenuItem looks the item up in the
        // toolbar's menu and does nothing if it is absent.
        setupMenuAction()
    }

    private fun showConfirmDialog(userAddressFlow: UserAddressFlow) {
        // The dialog wording depends on the flow. Dismissing it is reported back to the view model
        // as DismissClicked.
        AddressFlowDialog.showFlowDialog(requireContext(), userAddressFlow) {
            viewModel.dispatch(NameScreenAction.DismissClicked)
        }
    }
}
