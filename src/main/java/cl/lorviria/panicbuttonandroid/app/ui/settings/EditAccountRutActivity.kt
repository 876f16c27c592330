package cl.lorviria.panicbuttonandroid.app.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import cl.lorviria.panicbuttonandroid.app.R
import app.ui.binding.EditAccountRutBinding as ActivityEditAccountRutBinding
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogStyle
import app.events.EventObserver
import app.ui.extensions.setActionProgress
import app.ui.extensions.setIconAlpha
import app.severity.LogLevel
import timber.log.Timber
import app.ui.view.KeyboardUtils
import app.ui.view.inflateBinding
import app.ui.view.setupToolbarWithTitle

/**
 * Activity responsible for editing an account RUT.
 */
class EditAccountRutActivity : AppCompatActivity() {

    /** Screen layout binding. */
    private lateinit var binding: ActivityEditAccountRutBinding

    /** Screen menu. Stored only to have access to it and setup things while executing code out of [onCreateOptionsMenu]. */
    private var screenMenu: Menu? = null

    /** ViewModel for this screen. */
    internal val viewModel: EditAccountRutViewModel by viewModels { EditAccountRutViewModelProvider.provide(this, intent.extras) }

    /** Helper method to get the save menu item reference safely. */
    private val saveMenuItem: MenuItem?
        get() {
            // Null until onCreateOptionsMenu has run. Callers must handle that case.
            return screenMenu?.findItem(R.id.menu_item_save)
        }

    private fun closeScreenWithOkResult(result: Pair<String, String>) {
        // setResult must happen before finish so the caller receives the key/value extra with
        // RESULT_OK.
        Intent().apply {
            val (key, value) = result
            putExtra(key, value)
        }.also { intent ->
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    /**
     * Enables or disables the save menu item.
     */
    private fun isSaveMenuItemEnabled(enabled: Boolean, withOpacity: Boolean = true) {
        saveMenuItem?.apply {
            isEnabled = enabled
            if (withOpacity) {
                // Enabled means alpha 100 and disabled means alpha 40.
                setMenuItemOpacity(this, alpha = if (enabled) 100 else 40)
            }
        } ?: run {
            Timber.e("null saveMenuItem")
        }
    }

    /**
     * Shows of hide the progress of the save menu item.
     */
    private fun isSaveMenuItemInProgress(inProgress: Boolean) {
        saveMenuItem?.apply {
            toggleMenuItemProgress(menuItem = this, isInProgress = inProgress)
        } ?: run {
            Timber.e("null saveMenuItem")
        }
    }

    /** Notifies the ViewModel that the screen menu was created. */
    private fun notifyMenuCreated() {
        viewModel.dispatch(EditRutAction.NotifyScreenMenuCreated)
    }

    /** Observe view state changes. */
    private fun observeViewState() {
        viewModel.apply {
            editRutViewState.observe(this@EditAccountRutActivity, Observer(::renderEditRutViewState))
            canSaveRut.observe(this@EditAccountRutActivity, Observer(::onCanSaveRutChanged))
            viewEffect.observe(this@EditAccountRutActivity, EventObserver(::processViewEffect))
        }
    }

    /** Handle whether the save button and the status icon of the menu item should be enabled or disabled. */
    private fun onCanSaveRutChanged(canSave: Boolean) {
        isSaveMenuItemEnabled(canSave)
    }

    /** User requested to discard changes when edit [Activity] closed. */
    private fun onUnsavedChangesDialogDiscardSelected() {
        // Calls the superclass directly. Going through this class's onBackPressed would dispatch
        // TryCloseScreen again instead of leaving the screen.
        super.onBackPressed()
    }

    /** User requested to keep editing the [Activity]. */
    private fun onUnsavedChangesDialogKeepSelected() {
        Timber.d("Keep editing")
    }

    /** [viewEffect] handler. */
    private fun processViewEffect(viewEffect: EditRutViewEffect) {
        when (viewEffect) {
            // Uses super.onBackPressed() for the same reason. The override routes back presses to
            // the view model, so calling it here would never close the screen.
            EditRutViewEffect.CloseScreen -> super.onBackPressed()
            EditRutViewEffect.ShowUnsavedChangesDialog -> showUnsavedChangesDialog()
            is EditRutViewEffect.CloseScreenWithResult -> closeScreenWithOkResult(viewEffect.savedRutResult)
            is EditRutViewEffect.ShowRutValidationResult -> toggleRutValidationError(viewEffect.isRutValid)
        }
    }

    /** [editRutViewState] handler. */
    private fun renderEditRutViewState(editRutViewState: EditRutViewState) {
        // setText in RutLoaded fires the text watcher added in setupViews, so the loaded RUT is
        // also dispatched back as NotifyRutInputChanged.
        when (editRutViewState) {
            is EditRutViewState.RutLoaded -> {
                // Show the input text and focus it.
                binding.rutInput.setText(editRutViewState.rut)
                binding.rutInput.requestFocus()
            }
            EditRutViewState.SavingRut -> {
                KeyboardUtils.hideKeyboard(this, view = binding.root)
                // Opacity is left unchanged here so the icon is not dimmed while the progress
                // indicator is shown.
                isSaveMenuItemEnabled(enabled = false, withOpacity = false)
                isSaveMenuItemInProgress(inProgress = true)
            }
            EditRutViewState.RutSaved -> {
                Timber.e("RUT saved successfully")
                isSaveMenuItemInProgress(inProgress = false)
            }
            is EditRutViewState.ErrorSavingRut -> {
                showErrorDialog()
                // Re-enabled at full opacity after a failed save so the user can retry.
                isSaveMenuItemEnabled(enabled = true)
                isSaveMenuItemInProgress(inProgress = false)
            }
            else -> Unit
        }
    }

    /** Notifies the view model to save the RUT. */
    private fun requestSaveRut() {
        viewModel.dispatch(EditRutAction.RequestSaveRut)
    }

    /** Restore save menu item opacity if possible. */
    private fun restoreSaveMenuItemOpacity() {
        saveMenuItem?.apply {
            setMenuItemOpacity(this, alpha = 100)
        }
    }

    /** Updates the opacity of [menuItem]. */
    private fun setMenuItemOpacity(menuItem: MenuItem, alpha: Int) {
        // Icon alpha failures are reported at Silent level instead of crashing the screen.
        try {
            menuItem.setIconAlpha(alphaPercent = alpha)
        } catch (e: Throwable) {
            /* Log an exception. */
            viewModel.dispatch(EditRutAction.NotifyError(e, LogLevel.Silent))
        }
    }

    /** Screen setup. */
    private fun setup() {
        binding = inflateBinding(ActivityEditAccountRutBinding::inflate)
        observeViewState()
        setupViews()
        // Dispatched after observers and the text watcher are attached, so the loaded RUT is
        // rendered and reported as input.
        viewModel.dispatch(EditRutAction.RequestRut)
    }

    /** Toolbar and views setup. */
    private fun setupViews() {
        // Set the toolbar.
        setupToolbarWithTitle(
            toolbar = binding.toolbar,
            showHomeAsUp = true
        )
        binding.rutInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is forwarded as a null input.
                this@EditAccountRutActivity.viewModel.dispatch(EditRutAction.NotifyRutInputChanged(newValue = s?.toString()))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }

    /**
     * A null message falls back to the generic form error body.
     */
    private fun showErrorDialog(message: String? = null) {
        AlertDialogHelper.createTitleMessageDialog(
            this,
            style = DialogStyle.BASIC_RED,
            titleText = getString(R.string.oops),
            messageText = message ?: getString(R.string.form_error_alert_body),
            positiveAction = android.R.string.ok to { /* no action needed */ }
        )
    }

    /** Shows the unsaved changes dialog. */
    private fun showUnsavedChangesDialog() {
        // The keyboard is hidden before the dialog opens so it does not cover the buttons.
        KeyboardUtils.hideKeyboard(this, view = binding.root)
        AlertDialogHelper.createTitleMessageDialog(
            this,
            style = DialogStyle.DEFAULT,
            titleText = getString(R.string.save_username_alert_not_saved_title),
            messageText = getString(R.string.save_username_alert_not_saved_message),
            canCancel = true,
            positiveAction = R.string.save_username_alert_not_saved_discard_changes to { onUnsavedChangesDialogDiscardSelected() },
            negativeAction = R.string.save_username_alert_not_saved_keep_editing to { onUnsavedChangesDialogKeepSelected() }
        )
    }

    /**
     * Shows or hides the loading progress indicator.
     */
    private fun toggleMenuItemProgress(menuItem: MenuItem, isInProgress: Boolean) {
        // Progress failures are handled like opacity failures, reported silently to the view
        // model.
        try {
            menuItem.setActionProgress(context = this, isInProgress, paddingDp = R.dimen.safe_spacing_2x)
        } catch (e: Throwable) {
            /* Log an exception. */
            viewModel.dispatch(EditRutAction.NotifyError(e, LogLevel.Silent))
        }
    }

    private fun toggleRutValidationError(isValid: Boolean) {
        if (isValid) {
            // Clearing the error and disabling it removes both the message and its reserved space.
            binding.rutInputLayout.error = null
            binding.rutInputLayout.isErrorEnabled = false
        } else {
            binding.rutInputLayout.error = getString(R.string.rut_edit_input_error)
            binding.rutInputLayout.isErrorEnabled = true
        }
    }

    /** Request the ViewModel to try to close the screen. */
    private fun tryCloseScreen() {
        viewModel.dispatch(EditRutAction.TryCloseScreen)
    }

    /** [Activity] lifecycle. */
    override fun onBackPressed() {
        tryCloseScreen()
    }

    /** [Activity] lifecycle. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setup()
    }

    /** [Activity] lifecycle. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit_account_rut, menu)
        // Stored before notifyMenuCreated, so anything the view model emits in response can reach
        // saveMenuItem. Until this runs, menu updates only log "null saveMenuItem".
        screenMenu = menu
        notifyMenuCreated()
        return true
    }

    /** [Activity] lifecycle. */
    override fun onDestroy() {
        // Resets the save icon to alpha 100. Does nothing if the menu was never created.
        restoreSaveMenuItemOpacity()
        super.onDestroy()
    }

    /** [Activity] lifecycle. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_save -> {
                requestSaveRut()
            }
        }
        // The superclass result is returned even for the save item, so the click is not reported
        // as consumed here.
        return super.onOptionsItemSelected(item)
    }

    /** [Activity] lifecycle. */
    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through the same view-model close check as the back button, so
        // unsaved changes still prompt the dialog.
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
