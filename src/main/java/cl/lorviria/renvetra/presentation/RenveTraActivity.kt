/*
 * Renders one alert screen from a view model built with the launch intent's extras, and turns
 * every user tap or back press into a RenveTraAction for that view model. Data flows back two
 * ways: view states repaint the card's texts, images and contact buttons, and view effects run
 * one-off work such as finishing, opening report details, maps, a call, WhatsApp or SMS, clearing
 * a notification or showing a toast. The binding must be inflated before setup runs, since every
 * listener and observer is wired through it.
 */
package cl.lorviria.renvetra.presentation

import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import cl.lorviria.navigation.reportdetails.EmergencyContactModel
import cl.lorviria.shared.infrastructure.providers.media.SafeImageLoader
import cl.lorviria.shared.infrastructure.providers.notifications.utils.AndroidNotificationUtils
import contactbinding.ContactBottomCardBinding
import app.ui.extensions.AppDrawables
import app.ui.extensions.MenuIcons
import renvetra.di.RenveTraViewModelFactoryProvider
import app.events.EventObserver
import app.ui.util.ExternalIntents
import app.reportdetails.ReportDetailsIntents
import resources.StringRes
import result.Result
import timber.log.Timber
import app.fenmevex.RenveTraInfoDialog
import app.fenmevex.toContactAction

class RenveTraActivity : AppCompatActivity() {

  /**
   * The factory receives the intent extras, so what this screen loads depends on how it was
   * launched.
   */
  private val viewModel by viewModels<RenveTraViewModel> {
    RenveTraViewModelFactoryProvider.createViewModelFactory(
      applicationContext,
      this,
      intent.extras
    )
  }
  private val dialogHelper by lazy { ExternalIntents(this, useNewTaskFlag = true) }
  private lateinit var binding: ContactBottomCardBinding

  /**
   * Enabled from the start, so a back press does not finish the activity directly but sends the
   * same CloseSelected action as the close button.
   */
  private val backPressedCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      Timber.d("Back pressed from spam alert activity")
      viewModel.dispatch(RenveTraAction.CloseSelected)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ContactBottomCardBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // Runs after the binding is assigned; the lateinit binding would throw if setup touched it
    // first.
    setup()
    onBackPressedDispatcher.addCallback(this, backPressedCallback)
  }

  private fun handleViewState(viewState: RenveTraViewState) {
    when (viewState) {
      is RenveTraViewState.Loaded -> {
        binding.phoneView.text = getString(StringRes.alertTitle, viewState.uiModel.notificationPayload.user.phone?.value)
        binding.nameView.text = getString(
          StringRes.alertSubtitle,
          viewState.uiModel.getTruncatedName(),
          viewState.uiModel.getEmergencyTypeLabel(applicationContext)
        )
        binding.reportBalloon.text = viewState.uiModel.getDescription(applicationContext)
        viewState.uiModel.notificationPayload.user.avatarUrl?.let {
          SafeImageLoader.instance().load(binding.markerView.avatarView, it)
        }
        viewState.uiModel.notificationPayload.report.mapCoverUrl?.let {
          SafeImageLoader.instance().load(binding.iconView, it)
        }
        // Both contact buttons share one condition, so they are shown or hidden together.
        binding.contactCard.whatsappButtonIsVisible = viewState.uiModel.hasDescription()
        binding.contactCard.callButtonIsVisible = viewState.uiModel.hasDescription()
      }

      // The "..." placeholders set in setup stay on screen in this case.
      RenveTraViewState.Error -> {
        // Empty (do nothing)
      }
    }
  }

  /**
   * A null source falls back to the push notification key; the activity then finishes so it is not
   * left behind the details screen.
   */
  private fun openEmergencyContact(model: EmergencyContactModel, source: String?) {
    val intent = ReportDetailsIntents.createOpenIntent(
      applicationContext,
      model,
      source ?: ReportDetailsIntents.PushNotificationType.SPAM_ALERT_PUSH_NOTIFICATION.key
    )
    startActivity(intent)
    finish()
  }

  private fun setup() {
    subscribeToViewState()
    // Placeholder texts are visible until the first Loaded state replaces them.
    binding.phoneView.text = getString(StringRes.alertTitle, "...")
    binding.nameView.text = getString(StringRes.alertSubtitle, "...", "...")
    binding.reportBalloon.setOnClickListener { _ ->
      viewModel.dispatch(RenveTraAction.ReportViewSelected)
    }
    // The marker size is set before its avatar drawable is applied.
    binding.markerView.setSizeByDimen(MenuIcons.avatarSize)
    binding.markerView.setAvatar(AppDrawables.markerAvatar)
    binding.closeButton.setOnClickListener {
      viewModel.dispatch(RenveTraAction.CloseSelected)
    }
    binding.contactCard.setOnButtonClickListener {
      viewModel.dispatch(RenveTraAction.ContactOptionSelected(it.toContactAction()))
    }
    binding.iconView.setOnClickListener { viewModel.dispatch(RenveTraAction.MapSelected) }
  }

  private fun subscribeToViewState() {
    viewModel.viewState.observe(this, ::handleViewState)
    // Effects are wrapped in EventObserver, while states go straight to handleViewState each time
    // they are emitted.
    viewModel.viewEffect.observe(this, EventObserver(::handleViewEffect))
  }

  private fun clearNotification(notificationId: Int) {
    // A failed clear only logs a warning; the screen keeps running.
    if (AndroidNotificationUtils.clearNotificationById(notificationId, this@RenveTraActivity)) {
      Timber.d("Spam alert notification cleared")
    } else {
      Timber.w("Could not clear spam alert notification | id={$notificationId}")
    }
  }

  private fun handleViewEffect(effect: RenveTraEffect) {
    when (effect) {
      RenveTraEffect.ShowInvalidPayloadError -> {
        // The activity finishes only from the dialog's callback, not right away.
        RenveTraInfoDialog.showDialog(applicationContext) { finish() }
      }

      RenveTraEffect.CloseScreen -> finish()
      is RenveTraEffect.NavigateToReportDetails -> openEmergencyContact(effect.contactModel, effect.source)
      is RenveTraEffect.LaunchMapDirections -> dialogHelper.openMapsLocation(this, effect.latitude, effect.longitude)
      is RenveTraEffect.LaunchPhoneCall -> dialogHelper.callPhone(this, effect.phoneNumber)

      is RenveTraEffect.LaunchWhatsAppMessage -> {
        // Falls back to an SMS when there is no report link or WhatsApp could not be opened
        effect.reportLink?.let { reportLink ->
          val message = getString(StringRes.emergencyChatMessage, reportLink)
          dialogHelper.sendWhatsAppMessage(this, effect.phoneNumber, message)
        } ?: dialogHelper.sendSms(this, effect.phoneNumber)
      }

      is RenveTraEffect.DismissNotification -> clearNotification(effect.notificationId)

      is RenveTraEffect.DisplayAcknowledgeMessage -> {
        // Used as an expression, so this must cover every Result case to compile.
        val message = when (effect.acknowledgeResult) {
          is Result.Success -> getString(StringRes.acknowledgeSuccess)
          is Result.Failure -> getString(StringRes.acknowledgeFailure)
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
      }
    }
  }
}
