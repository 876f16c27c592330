/*
 * Hosts the shared screen for editing one tag property, and subclasses supply the binding,
 * toolbar, menu resource and property-specific behaviour. The view is wired in a fixed order:
 * onViewCreated builds the binding, then setup configures the toolbar, dispatches
 * EditAction.Initialize to the activity-scoped view model and starts observing it. Three streams
 * drive the screen. Tag state and edit state switch the save item on and off, and one-time effects
 * either return to details with a back-stack result, show an error dialog or ask whether to save
 * before leaving. The binding exists only between onViewCreated and onDestroyView.
 */
package cl.lorviria.brinono.presentation.details.edit

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import cl.lorviria.brinono.presentation.details.SafeTagDetailsFragmentArgs
import cl.lorviria.brinono.presentation.details.SafeTagDetailsState
import cl.lorviria.brinono.presentation.details.toActivityExtras
import cl.lorviria.brinono.presentation.details.toEditArgs
import design.setEnabledIcon
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import app.events.EventObserver
import app.lorlarix.tag.TagField
import navigation.addOnBackPressedCallback
import navigation.navigateUpOrFinish
import navigation.setBackStackResult
import brinono.R
import timber.log.Timber
import app.ui.view.FragmentToolbarConfig
import app.ui.view.KeyboardUtils
import app.ui.view.setUpOwnedToolbar
import androidx.core.view.isVisible
import brinono.R as DesignR

/**
 * Abstract base class for editing SafeTag properties.
 *
 * Handles common edit functionality including toolbar setup, save changes dialog,
 * keyboard management, and view model observation. Derived classes must implement
 * abstract methods for property-specific UI setup and state display.
 */
abstract class BaseEditSafeTagFragment(@LayoutRes layoutId: Int, factoryProducer: (() -> ViewModelProvider.Factory)? = null) : Fragment(layoutId) {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var _binding: ViewBinding? = null

    /**
     * requireNotNull throws IllegalArgumentException if this is called before onViewCreated or
     * after onDestroyView, for example from a late callback.
     */
    protected fun requireBinding(): ViewBinding = requireNotNull(_binding)

    protected val args: SafeTagDetailsFragmentArgs by navArgs()

    /**
     * The model is scoped to the activity, so every fragment of this kind in the same activity
     * shares it. The factory lambda runs only when that model is first created. It uses the
     * constructor's factoryProducer when one is given, and otherwise builds a factory that gets
     * this fragment as saved-state owner and the navigation args, turned into extras, as default
     * args.
     */
    protected val viewModel: EditSafeTagTextPropViewModel by activityViewModels(
        factoryProducer = {
            factoryProducer?.invoke() ?: EditSafeTagFactoryProvider.createFactory(
                requireContext(),
                this,
                args.toActivityExtras()
            )
        }
    )

    /**
     * The edit item's icon reflects the enabled flag, and the keyboard is hidden whenever the item
     * is found. If the menu has not been inflated yet, only an error is logged.
     */
    protected open fun setSaveEnabled(enabled: Boolean) {
        findEditMenuItem()?.let {
            it.setEnabledIcon(requireContext(), enabled, DesignR.drawable.ic_check)
            hideKeyboard()
        } ?: Timber.e("Menu item not found")

        toolbar.isVisible = !enabled
    }

    /**
     * Returns true only for the edit item, which marks the click as consumed after starting a
     * save. Any other item returns false so the toolbar can handle it.
     */
    private fun onMenuItemSelected(item: MenuItem) =
        when (item.itemId) {
            R.id.mi_edit -> run {
                trySaveChanges()
                true
            }
            else -> false
        }

    private fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(requireContext(), requireBinding().root)
    }

    /**
     * The back-press callback is registered in onCreate, before any view exists. Each back press
     * is handed to the subclass through onViewModelReady.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addOnBackPressedCallback { onViewModelReady() }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it detaches in onDestroyView and is
     * attached again by setup when a new view is created.
     */
    protected open fun observeViewModel() {
        viewModel.safeTagViewState.observe(viewLifecycleOwner, ::handleSafeTagState)
        viewModel.sharedEditViewEffect.observe(viewLifecycleOwner, EventObserver(::handleSharedEditViewEffect))
        viewModel.editViewState.observe(viewLifecycleOwner, ::handleEditSafeTagState)
    }

    /**
     * Loading enables the save item. A loaded tag disables it, because nothing has been changed
     * yet, and passes the state to the subclass for display.
     */
    private fun handleSafeTagState(state: SafeTagDetailsState) {
        when (state) {
            SafeTagDetailsState.Loading -> setSaveEnabled(true)
            is SafeTagDetailsState.SafeTagLoaded -> {
                setSaveEnabled(false)
                showEditablePropertyState(state)
            }
        }
    }

    private fun handleEditSafeTagState(state: EditSafeTagViewState) {
        when (state) {
            EditSafeTagViewState.EditEnabledState -> setSaveEnabled(true)
            EditSafeTagViewState.EditDisabledState -> setSaveEnabled(false)
        }
    }

    /**
     * Maps each one-time effect to navigation, the error dialog or the exit check, using isFatal
     * to decide whether the error dialog also leaves the screen.
     */
    private fun handleSharedEditViewEffect(effect: EditSafeTagViewEffect) {
        when (effect) {
            is EditSafeTagViewEffect.NavigateToDetails -> navigateToDetails(effect.safeTagUuid, effect.editedPropertyKey)
            is EditSafeTagViewEffect.UnknownError -> showUnknownErrorDialog(isFatal = effect.error.isFatal())
            is EditSafeTagViewEffect.AskForSaveChanges -> handleExitRequest(effect.shouldAsk)
        }
    }

    private fun navigateToLastScreen() = navigateUpOrFinish {
        Timber.e("Could not find navigation controller")
    }

    /**
     * The result is written before navigating up, so the previous screen can read the edited uuid
     * and field key when it resumes.
     */
    private fun navigateToDetails(safeTagUuid: String, editedPropertyKey: TagField.TagFieldKey) {
        setBackStackResult(
            "brinono.safetag_edit.args",
            toEditArgs(safeTagUuid, editedPropertyKey)
        )
        navigateToLastScreen()
    }

    private fun setupToolbar(toolbar: Toolbar) {
        setUpOwnedToolbar(
            toolbar = toolbar,
            config = FragmentToolbarConfig(
                title = null,
                navigation = FragmentToolbarConfig.Navigation(iconResId = R.drawable.ic_close, navigateUp = true),
                menu = FragmentToolbarConfig.Menu(resId = toolbarMenuResId, onMenuItemSelected = ::onMenuItemSelected)
            )
        )
    }

    /**
     * The discard button leaves without saving, and the confirm button runs the given callback,
     * which handleExitRequest sets to trySaveChanges.
     */
    private fun showSaveChangesDialog(context: Context = requireContext(), onPositiveButtonClick: () -> Unit) {
        AlertDialogHelper.createDialogWithCallbacks(
            context = context,
            title = DialogContent.ResourceContent(R.string.save_changes_title),
            messageContent = DialogContent.ResourceContent(R.string.save_changes_message),
            positiveResId = R.string.save_changes_confirm,
            negativeAction = R.string.save_changes_discard to ::navigateToLastScreen,
            positiveCallback = onPositiveButtonClick
        )
    }

    protected fun findEditMenuItem(): MenuItem? = toolbar.menu.findItem(R.id.mi_edit)

    /**
     * Save is disabled before the dialog appears. Pressing OK leaves the screen only for fatal
     * errors, and otherwise the user stays on the edit screen.
     */
    private fun showUnknownErrorDialog(context: Context = requireContext(), isFatal: Boolean = false) {
        setSaveEnabled(false)
        AlertDialogHelper.createDialogWithCallbacks(
            context = context,
            title = DialogContent.ResourceContent(R.string.unknown_error_title),
            messageContent = DialogContent.ResourceContent(R.string.unknown_error_message),
            positiveResId = android.R.string.ok,
            positiveCallback = {
                if (isFatal) navigateToLastScreen()
            }
        )
    }

    /**
     * The keyboard is hidden first so that it does not cover the dialog or stay open after
     * navigating away. When no confirmation is needed, the screen is left directly.
     */
    private fun handleExitRequest(shouldAsk: Boolean) {
        hideKeyboard()
        if (shouldAsk) showSaveChangesDialog(onPositiveButtonClick = ::trySaveChanges)
        else navigateToLastScreen()
    }

    /**
     * Called when the user confirms saving changes via the save button or dialog.
     */
    abstract fun trySaveChanges()

    /**
     * Called once per view in onViewCreated, and its result is what requireBinding returns.
     */
    abstract fun createBinding(view: View): ViewBinding

    abstract val toolbarMenuResId: Int

    /**
     * Read by setupToolbar and findEditMenuItem, so it must be usable as soon as onViewCreated
     * runs.
     */
    abstract val toolbar: Toolbar

    /**
     * Called from the back-press callback registered in [onCreate].
     */
    abstract fun onViewModelReady()

    /**
     * Called with the loaded SafeTag so that derived classes can show the edited property.
     */
    abstract fun showEditablePropertyState(viewState: SafeTagDetailsState.SafeTagLoaded)

    /**
     * Dropping the binding stops the fragment from holding views that have already been destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must exist before setup, because hideKeyboard, called through
        // setSaveEnabled, reads its root view.
        _binding = createBinding(view)
        setup()
    }

    /**
     * The toolbar menu is inflated before Initialize is dispatched and before observing starts, so
     * findEditMenuItem can find the edit item when the first state arrives.
     */
    protected fun setup() {
        setupViews()
        viewModel.dispatch(EditAction.Initialize)
        observeViewModel()
    }

    protected open fun setupViews() {
        setupToolbar(toolbar)
    }
}
