/*
 * Shows the settings screen for a direct room and handles its single block option. The view model
 * is built lazily by the provider's factory; it emits view states that this activity draws into
 * the shared settings adapter, and effects that open the block or unblock dialog. Confirming the
 * dialog sends a toggle action back to the view model, which closes the loop.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import androidx.activity.viewModels

import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem

import app.dialog2.AlertDialogHelper
import app.dialog2.DialogStyle

import timber.log.Timber

internal class DirectRoomSettingsActivity : BaseRoomSettingsActivity<DirectRoomSettingsViewState, DirectRoomSettingsViewEffect>() {

    /**
     * The intent extras are passed as default arguments, so the view model's SavedStateHandle
     * starts with them.
     */
    override val viewModel: DirectRoomSettingsViewModel by viewModels(
        factoryProducer = {
            DirectRoomSettingsViewModelFactoryProvider.provide(this, this, intent.extras)
        }
    )

    internal fun viewModelForTesting(): DirectRoomSettingsViewModel = viewModel

    /**
     * Used as an expression over a sealed class, so adding a new effect type will not compile
     * until it is handled here.
     */
    override fun handleViewEffect(viewEffect: DirectRoomSettingsViewEffect) = when (viewEffect) {
        is DirectRoomSettingsViewEffect.ShowBlockDialog -> showBlockChatDialog(viewEffect.isRoomBlocked)
    }

    /**
     * Every state carries a block item and is drawn the same way; only the item's contents differ
     * between loading, loaded and error.
     */
    override fun renderRoomSettingsState(viewState: DirectRoomSettingsViewState) {
        when (viewState) {
            is DirectRoomSettingsViewState.LoadingDirectRoomSettings -> {
                renderRoomSettings(viewState.blockItem)
            }
            is DirectRoomSettingsViewState.DirectSettingsLoaded -> {
                renderRoomSettings(viewState.blockItem)
            }
            is DirectRoomSettingsViewState.DirectSettingsError -> {
                renderRoomSettings(viewState.blockItem)
            }
        }
    }

    /**
     * Replaces the block row in place, looking up its position through the view model rather than
     * assuming a fixed index.
     */
    private fun renderRoomSettings(item: RoomSettingsItem) {
        Timber.d("renderDirectRoomSettings triggered | payload: $item")
        val index = viewModel.getIndexFor(RoomSettingsItem.Tag.BLOCK_DIRECT_ROOM_OPTION)
        // A negative index means the list has no block row, so the update is skipped instead of
        // writing to an invalid position.
        if (index < 0) return
        settingsAdapter.updateItemAt(item, index)
    }

    /**
     * The dialog text follows the current state: for a blocked room (true) it shows the unblock
     * title, subtitle and button, otherwise the block ones.
     */
    private fun showBlockChatDialog(isRoomBlocked: Boolean) {
        val titleRes = if (isRoomBlocked) R.string.unblock_chat_alert_title else R.string.block_chat_alert_title
        val messageRes = if (isRoomBlocked) R.string.unblock_chat_alert_subtitle else R.string.block_chat_alert_subtitle
        val confirmBtnRes = if (isRoomBlocked) R.string.unblock_chat_alert_button_confirm else R.string.block_chat_alert_button_confirm
        AlertDialogHelper.createMessageTextDialog(
            context = this,
            style = DialogStyle.BASIC_RED,
            titleResId = titleRes,
            messageText = getString(messageRes),
            canCancel = true,
            positiveAction = confirmBtnRes to {
                // Sends the value the dialog was opened with, so the view model flips from that
                // value.
                viewModel.dispatch(DirectRoomSettingsAction.ToggleBlockedRoomStatus(currentIsBlockedValue = isRoomBlocked))
            },
            negativeAction = R.string.cancel to null
        )
    }
}
