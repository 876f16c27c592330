/*
 * An abstract Activity base that drives a room settings screen from LiveData exposed by a view
 * model. onCreate inflates the binding, sets up the toolbar and list, registers observers for
 * every state and effect stream, and then tells the view model the view exists. Subclasses supply
 * the view model and handle their own typed state and effects. This base handles the avatar, the
 * list of settings rows, the mute option row, error dialogs and the mute options bottom sheet. The
 * mute row is updated in place at the index the view model reports for its tag.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cl.lorviria.messages.domain.entities.SettingsMuteValue
import cl.lorviria.messages.domain.entities.UserRoomSettings
import cl.lorviria.messages.presentation.components.loadWithRoomAvatar
import cl.lorviria.messages.presentation.models.RoomAvatar
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsAdapter
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem
import cl.lorviria.safeui.bottomsheet.SFOptionsMenuItem
import app.ui.binding.RoomSettingsBinding
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogStyle
import app.events.EventObserver
import ui.optionmenu.OptionsMenuDialog
import timber.log.Timber
import app.ui.view.setupToolbarWithTitle

/**
 * Generic over the subclass's own state and effect types, so each screen can add behaviour while
 * reusing the shared rendering below.
 */
abstract class BaseRoomSettingsActivity<TRoomSettingsViewState, TRoomSettingsViewEffect> :
    AppCompatActivity() {

    /**
     * [View Binding] for this view.
     */
    protected lateinit var binding: RoomSettingsBinding

    /**
     * An instance of [RoomSettingsAdapter].
     */
    protected val settingsAdapter by lazy { RoomSettingsAdapter() }

    /**
     * [RoomSettingsViewModel] for room settings screens.
     */
    protected abstract val viewModel: RoomSettingsViewModel<TRoomSettingsViewState, TRoomSettingsViewEffect>

    /**
     * Handles [CommonRoomSettingsViewEffect.HandleError] received from [RoomSettingsViewModel].
     */
    private fun handleErrorEffect(effect: CommonRoomSettingsViewEffect.HandleError) {
        // Finishing is deferred to the dialog's positive button, so even a fatal error leaves the
        // screen open until the user taps it.
        showErrorDialog {
            if (effect.isFatal) {
                finish()
            }
        }
    }

    /**
     * Handles [CommonRoomSettingsViewEffect] received from [RoomSettingsViewModel].
     * These common effects are handled by this Activity itself.
     */
    private fun handleViewEffect(effect: CommonRoomSettingsViewEffect) {
        // Private overload for the shared effects; the abstract overload with the same name
        // receives the subclass's typed effects, and Kotlin picks between them by the argument's
        // static type.
        when (effect) {
            is CommonRoomSettingsViewEffect.HandleError -> handleErrorEffect(effect)
            is CommonRoomSettingsViewEffect.ShowMuteOptions -> showMuteOptions(effect.options)
        }
    }

    /**
     * Handles [TRoomSettingsViewEffect] received from [RoomSettingsViewModel].
     * Each implementor is responsible of implementing this method.
     */
    protected abstract fun handleViewEffect(viewEffect: TRoomSettingsViewEffect)

    /**
     * Loads room [avatar] into [binding.avatarView].
     *
     * @param avatar Room avatar
     */
    private fun loadRoomAvatar(avatar: RoomAvatar) {
        binding.avatarView.loadWithRoomAvatar(avatar)
    }

    /**
     * Renders empty user room settings into the mute option item.
     */
    private fun renderEmptyUserRoomSettings(value: SettingsMuteValue, muteLabelTextId: Int) {
        Timber.d("Get settings | empty")
        // With no stored settings, the row shows the default mute value carried in the state
        // rather than a value read from storage.
        renderUserRoomSettings(getString(muteLabelTextId), value)
    }

    private fun renderLoadedUserRoomSettings(settings: UserRoomSettings, muteLabelTextId: Int) {
        Timber.d("Get settings | loaded: $settings")
        renderUserRoomSettings(getString(muteLabelTextId), settings.muteValue)
    }

    /**
     * Renders settings items loaded into the recycler view.
     */
    private fun renderSettingItemsLoaded(items: List<RoomSettingsItem>) {
        settingsAdapter.setItems(items)
        // The view model is only notified after the adapter holds the new rows.
        viewModel.dispatch(RoomSettingsAction.NotifySettingsItemsLoaded)
    }

    /**
     * Updates the mute option item with [label] and [value].
     */
    private fun renderUserRoomSettings(label: String?, value: SettingsMuteValue?) {
        // The view model builds the row and reports its position. A negative index means no mute
        // row is known, so the update is logged and dropped instead of writing to an invalid
        // adapter position.
        val optionItem = viewModel.buildMuteOptionMenuItem(label, value)
        val itemPosition = viewModel.getIndexFor(RoomSettingsItem.Tag.NOTIFICATIONS_MUTE_OPTION)
        if (itemPosition < 0) {
            Timber.e("invalid currentMuteOptionItemPosition")
            return
        }
        settingsAdapter.updateItemAt(optionItem, itemPosition)
    }

    /**
     * Renders [SaveUserRoomSettingsViewState] into the mute option item.
     */
    private fun renderUserRoomSettingsSaved(saveUserRoomSettings: SaveUserRoomSettingsViewState) {
        when (saveUserRoomSettings) {
            is SaveUserRoomSettingsViewState.SavingSettings -> {
                // Null label and value are passed while the save is in flight; the view model
                // decides how that row looks.
                renderUserRoomSettings(null, null)
            }
            is SaveUserRoomSettingsViewState.SettingsSaved -> {
                Timber.d("Save settings | saved: ${saveUserRoomSettings.roomSettings}")
                renderLoadedUserRoomSettings(
                    saveUserRoomSettings.roomSettings,
                    saveUserRoomSettings.muteLabelTextId
                )
            }
            is SaveUserRoomSettingsViewState.ParamError -> {
                Timber.e("Save settings | param error")
                // On a parameter error the row is redrawn with the previous settings' mute value,
                // which is null if there were none, and then a dialog is shown with no action
                // attached.
                renderUserRoomSettings(
                    getString(saveUserRoomSettings.muteLabelTextId),
                    saveUserRoomSettings.roomSettings?.muteValue
                )
                showErrorDialog()
            }
            is SaveUserRoomSettingsViewState.SavingError -> {
                Timber.e("Save settings | error: ${saveUserRoomSettings.error}")
                // A failed save is handled the same way as a parameter error: restore the row from
                // the prior settings, then show the error dialog.
                renderUserRoomSettings(
                    getString(saveUserRoomSettings.muteLabelTextId),
                    saveUserRoomSettings.roomSettings?.muteValue
                )
                showErrorDialog()
            }
        }
    }

    /**
     * Renders [UserRoomSettingsViewState] into the mute option item.
     */
    private fun renderUserRoomSettingsState(userRoomSettings: UserRoomSettingsViewState) {
        when (userRoomSettings) {
            is UserRoomSettingsViewState.LoadingSettings -> {
                // The loading state reuses the same null-label, null-value rendering as an
                // in-progress save.
                renderUserRoomSettings(null, null)
            }
            is UserRoomSettingsViewState.SettingsLoaded -> {
                renderLoadedUserRoomSettings(
                    userRoomSettings.settings,
                    userRoomSettings.muteLabelTextId
                )
            }
            is UserRoomSettingsViewState.EmptySettings -> {
                renderEmptyUserRoomSettings(
                    userRoomSettings.muteValue,
                    userRoomSettings.muteLabelTextId
                )
            }
            is UserRoomSettingsViewState.ParamError -> {
                // Load errors only show the dialog and leave the mute row as it was last rendered.
                Timber.d("Get settings | param error")
                showErrorDialog()
            }
            is UserRoomSettingsViewState.SettingsError -> {
                Timber.d("Get settings | error: ${userRoomSettings.error}")
                showErrorDialog()
            }
        }
    }

    /**
     * Renders new [TRoomSettingsViewState].
     * Each implementor is responsible of implementing this method.
     */
    protected abstract fun renderRoomSettingsState(state: TRoomSettingsViewState)

    /**
     * Shows mute [options] in a bottom sheet.
     */
    private fun showMuteOptions(options: List<SFOptionsMenuItem>) {
        // Each option carries its own behaviour, so the listener just runs the selected item's
        // action.
        OptionsMenuDialog.Builder(this)
            .setItems(options)
            .setListener { item: SFOptionsMenuItem -> item.performAction() }
            .show()
    }

    /**
     * Sets views with initial values.
     */
    protected fun bindViews() {
        setupToolbarWithTitle(
            binding.toolbar,
            getString(R.string.messages_group_settings_title),
            showHomeAsUp = true
        )
        // A vertical linear layout with the shared adapter; rows come later through
        // renderSettingItemsLoaded.
        binding.recyclerViewSettings.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewSettings.adapter = settingsAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before setup, because bindViews and the observers read it.
        binding = RoomSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setup()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            // Up navigation closes the screen, and the call still falls through to super, whose
            // result is returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Prepares for receiving view effects and state changes from view model.
     */
    protected fun setup() {
        // Views are bound first, then observers are registered, and only then is the view model
        // told the view exists, so any state it emits in response reaches a ready UI.
        bindViews()
        subscribeToViewState()
        viewModel.dispatch(RoomSettingsAction.NotifyOnViewCreated)
    }

    /**
     * Shows an error dialog, it may perform [action] when user taps on the CTA.
     */
    protected fun showErrorDialog(action: (() -> Unit)? = null) {
        // The dialog can be cancelled, and the positive button runs action only when one is given.
        AlertDialogHelper.createResourceDialog(
            context = this,
            style = DialogStyle.BASIC_RED,
            titleResId = R.string.group_action_error_alert_title,
            messageResId = R.string.group_action_error_alert_description,
            canCancel = true,
            positiveAction = Pair(
                first = R.string.group_action_error_alert_button,
                second = action
            )
        )
    }

    /**
     * <p>Starts observing on:</p>
     *
     * <ul>
     *   <li>[RoomSettingsViewModel.roomSettingsViewState]</li>
     *   <li>[RoomSettingsViewModel.saveUserRoomSettingsViewState]</li>
     *   <li>[RoomSettingsViewModel.userRoomSettingsViewState]</li>
     *   <li>[RoomSettingsViewModel.roomAvatar]</li>
     *   <li>[RoomSettingsViewModel.roomSettingsItems]</li>
     *   <li>[RoomSettingsViewModel.commonViewEffect]</li>
     *   <li>[RoomSettingsViewModel.viewEffect]</li>
     * </ul>
     */
    protected open fun subscribeToViewState() {
        // Every observer is bound to this Activity's lifecycle, so updates arrive only while it is
        // active. LiveData replays the latest value on registration.
        viewModel.roomSettingsViewState.observe(this) { renderRoomSettingsState(it) }
        viewModel.saveUserRoomSettingsViewState.observe(this) { renderUserRoomSettingsSaved(it) }
        viewModel.userRoomSettingsViewState.observe(this) { renderUserRoomSettingsState(it) }
        viewModel.roomAvatar.observe(this) { loadRoomAvatar(it) }
        viewModel.roomSettingsItems.observe(this) { renderSettingItemsLoaded(it) }
        // EventObserver wraps the effect streams so each one-shot effect is handled once. This
        // line resolves to the private common handler and the next one to the subclass's abstract
        // handler.
        viewModel.commonViewEffect.observe(this, EventObserver { handleViewEffect(it) })
        viewModel.viewEffect.observe(this, EventObserver { handleViewEffect(it) })
    }
}
