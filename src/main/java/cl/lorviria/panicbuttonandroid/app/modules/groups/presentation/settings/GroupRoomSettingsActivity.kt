/*
 * Shows a group's settings list and keeps it in step with the view model. The base class's state
 * stream and three LiveData streams each end in renderRoomSettings, which finds an item's row by
 * its tag and updates that row only. Effects from the view model become navigation, dialogs and
 * showcases. Premium prompts go back to the view model as JoinPremiumSelected. Its
 * NavigateToPremiumBenefits reply first reports NotifySubscriptionFlowInit, then starts the
 * benefits screen, whose result comes back as NotifySubscriptionFlowCompleted.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.premium.PremiumSku
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogStyle
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail.GroupMembersActivity
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail.GroupMembersArgs
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.invite.InvitePeopleActivity
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem
import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent
import app.showcase.Showcasepresenter
import app.fenmevex.RenveTraDialogs
import app.subscription2.BenefitsLauncher
import location.sharing.SharingDialogs
import timber.log.Timber
import java.util.Locale

class GroupRoomSettingsActivity : BaseRoomSettingsActivity<GroupRoomSettingsViewState, GroupRoomSettingsViewEffect>() {

  /**
   * Built lazily through the provider's factory on first access, so intent.extras is read then and
   * the view model's arguments come from the launching intent.
   */
  override val viewModel: GroupRoomSettingsViewModel by viewModels {
    GroupRoomSettingsViewModelFactoryProvider.provide(
      context = this,
      viewOwner = this,
      bundle = intent.extras,
    )
  }

  /**
   * Returns the same lazily created instance the activity uses, so tests see the same state and
   * effects.
   */
  internal fun viewModelForTesting(): GroupRoomSettingsViewModel = viewModel

  /**
   * Registered as a field initializer because result launchers must be registered before the
   * activity reaches STARTED. Only RESULT_OK maps to true; a cancelled or any other result code
   * reports the flow as not completed.
   */
  private val rentaDorLauncher =
    registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
    ) { result: ActivityResult ->
      Timber.tag("GroupRoomSettingsDebug").d("activity result {$result}")
      viewModel.dispatch(
        GroupRoomSettingsAction.NotifySubscriptionFlowCompleted(result.resultCode == Activity.RESULT_OK),
      )
    }

  private fun backToGroupsActivity() {
    // The empty intent with RESULT_OK is the only signal the caller gets that the group was left.
    this.setResult(Activity.RESULT_OK, Intent())
    finish()
  }

  private fun navigateToPremiumBenefitsScreen(
    benefitSource: RentaDorEvent.BenefitSource,
    roomSettingsItemTag: RoomSettingsItem.Tag,
    needsResult: Boolean = true,
  ) {
    // Always asks for the PREMIUM SKU with default navigation; the event's rawValue tags where the
    // flow began. The one caller keeps needsResult at its default of true, so the benefits screen
    // runs in result mode.
    val args = BenefitsLauncher.BenefitsLaunchArgs(
      subscriptionId = PremiumSku.PREMIUM.id,
      navigationType = BenefitsLauncher.NavigationType.DEFAULT,
      source = benefitSource.rawValue,
      isResultMode = needsResult,
    )
    val intent = BenefitsLauncher.shared.buildIntent(this, args)

    // Dispatched before launching, so the view model already knows which settings item started the
    // flow when the result callback fires.
    viewModel.dispatch(GroupRoomSettingsAction.NotifySubscriptionFlowInit(roomSettingsItemTag))

    rentaDorLauncher.launch(intent)
  }

  private fun openGroupMembersActivity(groupRoomUiModel: GroupRoomUiModel) {
    GroupMembersActivity.launch(
      context = this,
      groupMembersArgs = GroupMembersArgs(
        name = groupRoomUiModel.name,
        id = groupRoomUiModel.id,
        code = groupRoomUiModel.code,
        invitationLink = groupRoomUiModel.invitationLink,
      ),
    )
  }

  private fun openInvitePeopleActivity(groupRoomUiModel: GroupRoomUiModel) {
    InvitePeopleActivity.launch(
      context = this,
      groupName = groupRoomUiModel.name,
      groupCode = groupRoomUiModel.code,
      groupLink = groupRoomUiModel.invitationLink,
    )
  }

  private fun presentShowcaseOn(
    view: View,
    id: String,
  ) {
    // The id is lowercased and prefixed, so "ABC" gives singleUseId "sf-showcase-abc".
    val lcId = id.lowercase(Locale.getDefault())
    val showCaseConfig = Showcasepresenter.ShowcaseConfig(
      singleUseId = "sf-showcase-$lcId",
      description = "",
      title = getString(R.string.spam_alert_group_settings_show_case_title),
      shape = Showcasepresenter.ShowcaseShape.RECTANGLE,
    )
    Timber.d("launching showcase with id: ${showCaseConfig.singleUseId}")
    // A new presenter is created for each display and anchored on the given row view.
    Showcasepresenter(this).show(view, showCaseConfig)
  }

  // **************** Observers *****************
  private fun renderGroupSettingsState(viewState: GroupSettingsViewState) {
    // Only logs when the report-notifications row is missing; rendering below goes ahead
    // regardless.
    if (viewModel.getIndexFor(RoomSettingsItem.Tag.PERMISSIONS_REPORT_NOTIFICATIONS_OPTION) < 0) {
      Timber.e("invalid currentReportNotificationsItemPosition")
    }

    when (viewState) {
      is GroupSettingsViewState.LoadingSettings -> {
        renderRoomSettings(viewState.roomSettingsItem)
      }

      is GroupSettingsViewState.NotificationSettingsLoaded -> {
        renderRoomSettings(viewState.roomSettingsItem)
      }

      is GroupSettingsViewState.SettingsError -> {
        renderRoomSettings(viewState.roomSettingsItem)
      }

      is GroupSettingsViewState.EvvoVelSettingsLoaded -> {
        renderRoomSettings(viewState.roomSettingsItem)
      }

      is GroupSettingsViewState.RenveTraSettingsLoaded -> {
        renderRoomSettings(viewState.roomSettingsItem)
      }

      // This state carries no item, so nothing is drawn; the view model is told the remote items
      // are in and can follow up.
      GroupSettingsViewState.RemoteSettingsLoaded -> {
        viewModel.dispatch(GroupRoomSettingsAction.NotifyRemoteSettingsItemsLoaded)
      }
    }
  }

  private fun renderRoomSettings(item: RoomSettingsItem) {
    // The tag is mapped to a list position by the view model. A negative index means the item is
    // not in the list, so the update is dropped rather than applied to a wrong row.
    val index = viewModel.getIndexFor(item.tag)
    if (index < 0) return

    settingsAdapter.updateItemAt(item, index)
  }

  /**
   * All four states redraw the same way; what differs between them is held in the item each one
   * carries.
   */
  private fun renderUpdateGroupRoomSettingsState(viewState: UpdateGroupRoomSettingsViewState) {
    when (viewState) {
      is UpdateGroupRoomSettingsViewState.UpdatingSettings -> {
        renderRoomSettings(viewState.roomSettingsItem)
      }

      is UpdateGroupRoomSettingsViewState.SettingsUpdated -> {
        renderRoomSettings(viewState.roomSettingsItem)
      }

      is UpdateGroupRoomSettingsViewState.ParamError -> {
        renderRoomSettings(viewState.roomSettingsItem)
      }

      is UpdateGroupRoomSettingsViewState.UpdatingError -> {
        renderRoomSettings(viewState.roomSettingsItem)
      }
    }
  }

  /**
   * Same pattern as the room variant: every state hands its item to renderRoomSettings.
   */
  private fun renderUpdateGroupSettingsState(viewState: UpdateGroupSettingsViewState) {
    when (viewState) {
      is UpdateGroupSettingsViewState.UpdatingSettings -> {
        renderRoomSettings(viewState.roomSettingsItem)
      }

      is UpdateGroupSettingsViewState.SettingsUpdated -> {
        renderRoomSettings(viewState.roomSettingsItem)
      }

      is UpdateGroupSettingsViewState.ParamError -> {
        renderRoomSettings(viewState.roomSettingsItem)
      }

      is UpdateGroupSettingsViewState.UpdatingError -> {
        renderRoomSettings(viewState.roomSettingsItem)
      }
    }
  }

  private fun showLeaveGroupDialog(description: String) {
    // Cancelable red dialog; only the confirm button dispatches LeaveGroup, and the cancel button
    // has no action attached.
    AlertDialogHelper.createMessageTextDialog(
      context = this,
      style = DialogStyle.BASIC_RED,
      titleResId = R.string.leave_group_alert_title,
      messageText = description,
      canCancel = true,
      positiveAction = R.string.leave_group_alert_button_confirm to { viewModel.dispatch(GroupRoomSettingsAction.LeaveGroup) },
      negativeAction = R.string.leave_group_alert_button_cancel to null,
    )
  }

  override fun subscribeToViewState() {
    // The base subscriptions are set up first; the three observers added here are bound to this
    // activity's lifecycle through observe(this).
    super.subscribeToViewState()

    viewModel.groupSettingsViewState.observe(this) { renderGroupSettingsState(it) }

    viewModel.updateGroupSettingsViewState.observe(this) { renderUpdateGroupSettingsState(it) }

    viewModel.updateGroupRoomSettingsViewState.observe(this) { renderUpdateGroupRoomSettingsState(it) }
  }

  override fun handleViewEffect(viewEffect: GroupRoomSettingsViewEffect) {
    when (viewEffect) {
      is GroupRoomSettingsViewEffect.NavigateToGroupMembers -> {
        // Members screen gets name, id, code and invitation link copied from the effect's model.
        openGroupMembersActivity(viewEffect.groupRoomUiModel)
      }

      is GroupRoomSettingsViewEffect.NavigateToInviteMember -> {
        openInvitePeopleActivity(viewEffect.groupRoomUiModel)
      }

      is GroupRoomSettingsViewEffect.ShowLeaveGroupDialog -> {
        showLeaveGroupDialog(viewEffect.description)
      }

      GroupRoomSettingsViewEffect.GroupLeft -> {
        // GroupLeft is the only effect that closes this screen.
        backToGroupsActivity()
      }

      GroupRoomSettingsViewEffect.DisplayForbiddenDialogForEvvoVel -> {
        SharingDialogs.showForbiddenDialog(this)
      }

      GroupRoomSettingsViewEffect.DisplayForbiddenDialogForRenveTra -> {
        RenveTraDialogs.showForbiddenDialog(this)
      }

      is GroupRoomSettingsViewEffect.DisplayJoinPremiumDialogForEvvoVel -> {
        // Choosing to join does not navigate here; it reports the effect's source and item tag
        // back, and the view model decides whether to emit NavigateToPremiumBenefits.
        SharingDialogs.showNoPremiumDialog(
          context = this,
          onPositiveActionSelected = {
            viewModel.dispatch(
              GroupRoomSettingsAction.JoinPremiumSelected(
                source = viewEffect.source,
                itemTag = viewEffect.itemTag,
              ),
            )
          },
        )
      }

      is GroupRoomSettingsViewEffect.DisplayJoinPremiumDialogForRenveTra -> {
        // Same round trip as the other premium dialog, through the RenveTra dialog helper.
        RenveTraDialogs.showPremiumDialog(
          context = this,
          onClick = {
            viewModel.dispatch(
              GroupRoomSettingsAction.JoinPremiumSelected(
                source = viewEffect.source,
                itemTag = viewEffect.itemTag,
              ),
            )
          },
        )
      }

      is GroupRoomSettingsViewEffect.NavigateToPremiumBenefits -> {
        navigateToPremiumBenefitsScreen(viewEffect.source, viewEffect.roomSettingsItemTag)
      }

      is GroupRoomSettingsViewEffect.DisplayShowcaseOn -> {
        // Looks up the row whose view tag equals the item tag; if that row is not currently in the
        // view tree the result is null and no showcase is shown.
        val view = binding.recyclerViewSettings.findViewWithTag<View>(viewEffect.itemTag)
        if (view != null) {
          // A random number string, such as "0.7341", is used as the id, so each display gets a
          // different singleUseId.
          presentShowcaseOn(view, Math.random().toString())
        }
      }

      else -> {}
    }
  }

  /**
   * Handles the base class's own state stream; each of the three states redraws only its own item.
   */
  override fun renderRoomSettingsState(viewState: GroupRoomSettingsViewState) {
    when (viewState) {
      is GroupRoomSettingsViewState.LoadingGroupRoomSettings -> {
        renderRoomSettings(viewState.roomSettingsItem)
      }

      is GroupRoomSettingsViewState.GroupSettingsLoaded -> {
        renderRoomSettings(viewState.roomSettingsItem)
      }

      is GroupRoomSettingsViewState.GroupSettingsError -> {
        renderRoomSettings(viewState.roomSettingsItem)
      }
    }
  }

}
