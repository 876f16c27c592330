/*
 * Runs the WhatsApp phone-validation status screen and turns the view model's results into an
 * activity result for the caller. onCreate wires the clicks and subscribes to three view model
 * streams. It then marks validation as in progress in WhatsAppValidationPrefs and only after that
 * dispatches NotifyViewCreated. A terminal state clears the flag, and onDestroy clears it again. A
 * Validated state either finishes at once with the code and phone (VERIFICATION) or dispatches
 * RequestLogin (LOGIN), whose outcome comes back through loginViewState. Every error path goes
 * through one shared error dialog.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.crash.CrashReporter
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import app.events.EventObserver
import app.ui.binding.WhatsAppValidationStatusBinding
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.infrastructure.phonevalidation.WhatsAppValidationPrefs
import timber.log.Timber

class WhatsAppValidationStatusActivity : AppCompatActivity() {

    private lateinit var binding: WhatsAppValidationStatusBinding

    /**
     * The intent extras become the factory's default values, so the view model's SavedStateHandle
     * starts with whatever the launching screen put in the intent. The lazy delegate first builds
     * the view model when observeViewModelChanges reads it.
     */
    private val viewModel: WhatsAppValidationStatusViewModel by viewModels {
        WhatsAppValidationStatusViewModelFactoryProvider.provide(this, this, intent.extras)
    }

    private val whatsAppValidationPrefs: WhatsAppValidationPrefs by lazy { WhatsAppValidationPrefs(this) }

    /**
     * Kept so that each new error dialog first dismisses the previous one, which stops repeated
     * failures from stacking dialogs.
     */
    private var currentErrorDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WhatsAppValidationStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bindViews()
        observeViewModelChanges()

        // Set before NotifyViewCreated so the flag is already on when the view model starts its
        // work.
        setValidationInProgress(true)

        viewModel.dispatch(WhatsAppValidationStatusAction.NotifyViewCreated)

        Timber.tag("WhatsApp").d("WhatsAppValidationStatusActivity.onCreate()")
    }

    override fun onDestroy() {
        super.onDestroy()
        // This also covers leaving through the back arrow before any terminal state, which would
        // otherwise leave the flag on.
        setValidationInProgress(false)
    }

    private fun bindViews() {
        binding.backArrow.setOnClickListener {
            finish()
        }

        binding.openWhatsAppButton.onClick = {
            viewModel.dispatch(WhatsAppValidationStatusAction.NotifyCtaViewSelected)
        }
    }

    /**
     * VERIFICATION finishes right away, but LOGIN needs one more view model round trip whose
     * result arrives in handleLoginResult.
     */
    private fun continueCorrespondingProcess(code: String, phoneNumber: String, type: PhoneValidationFlowType) {
        when (type) {
            PhoneValidationFlowType.LOGIN -> viewModel.dispatch(
                WhatsAppValidationStatusAction.RequestLogin(
                    code = code,
                    phoneNumber = phoneNumber
                )
            )
            PhoneValidationFlowType.VERIFICATION -> finishWithSuccessValidationResult(code, phoneNumber)
        }
    }

    /**
     * The caller tells this result apart from the new-account result by the "status" extra, which
     * here is "login".
     */
    private fun finishWithLoginSuccessResult(email: String, accessToken: String) {
        val returnIntent = Intent()

        returnIntent.apply {
            putExtra("status", "login")
            putExtra("email", email)
            putExtra("accessToken", accessToken)
        }

        setResult(RESULT_OK, returnIntent)
        finish()
    }

    private fun finishWithNewAccountResult(phone: String) {
        val returnIntent = Intent()

        returnIntent.apply {
            putExtra("status", "new_account")
            putExtra("phone", phone)
        }

        setResult(RESULT_OK, returnIntent)
        finish()
    }

    /**
     * This result carries no "status" extra, only "validation_code" and "phone_number".
     */
    private fun finishWithSuccessValidationResult(code: String, phoneNumber: String) {
        val returnIntent = Intent()

        returnIntent.apply {
            putExtra("validation_code", code)
            putExtra("phone_number", phoneNumber)
        }

        setResult(RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Failed only shows the dialog with no action, so the activity stays open and sets no result.
     */
    private fun handleLoginResult(state: WhatsAppLoginViewState) {
        when (state) {
            is WhatsAppLoginViewState.LoginSuccess -> finishWithLoginSuccessResult(state.whatsAppLoginInfo.email, state.whatsAppLoginInfo.accessToken)
            is WhatsAppLoginViewState.NewAccount -> finishWithNewAccountResult(state.phoneNumber)
            WhatsAppLoginViewState.Failed -> showErrorAlertDialog()
        }

        Timber.tag("WhatsApp").d("handleLoginResult invoked with status $state")
    }

    private fun handleValidationResult(state: WhatsAppValidationStatusViewState) {
        when (state) {
            // The in-progress flag stays set while the state is Pending.
            WhatsAppValidationStatusViewState.Pending -> Unit // Nothing to do.
            is WhatsAppValidationStatusViewState.Validated -> {
                setValidationInProgress(false)
                continueCorrespondingProcess(state.code, state.phoneNumber, state.flowType)
            }
            WhatsAppValidationStatusViewState.Expired -> {
                setValidationInProgress(false)
                showErrorAlertDialog()
            }
            WhatsAppValidationStatusViewState.Failed -> {
                setValidationInProgress(false)
                showErrorAlertDialog()
            }
        }
    }

    /**
     * Any exception from parsing or starting the view intent is reported with the link and not
     * rethrown. The screen stays open.
     */
    private fun launchWhatsApp(link: String) {
        try {
            val sendIntent = Intent(Intent.ACTION_VIEW)
            sendIntent.data = Uri.parse(link)
            startActivity(sendIntent)
        } catch (e: Exception) {
            CrashReporter.recordWithLogs(e, "link {$link}")
        }
    }

    private fun observeViewModelChanges() {
        // The two view states are plain LiveData, so a recreated activity gets the latest value
        // again. The one-off effects go through EventObserver instead.
        viewModel.validationStatusViewState.observe(this, Observer(::handleValidationResult))
        viewModel.loginViewState.observe(this, Observer(::handleLoginResult))
        viewModel.validationViewEffect.observe(this, EventObserver(::handleStatusViewEffect))
    }

    internal fun handleStatusViewEffect(effect: WhatsAppValidationViewEffect) {
        when (effect) {
            is WhatsAppValidationViewEffect.LaunchWhatsApp -> launchWhatsApp(effect.link)
            WhatsAppValidationViewEffect.WhatsAppNotInstalled -> Toast.makeText(
                this,
                getString(R.string.no_whatsapp_to_handle_intent),
                Toast.LENGTH_SHORT
            ).show()
            // Unlike the other error paths, UnknownError closes the screen once OK is pressed.
            WhatsAppValidationViewEffect.UnknownError -> showErrorAlertDialog { finish() }
        }
    }

    private fun setValidationInProgress(inProgress: Boolean) {
        whatsAppValidationPrefs.setValidationInProgress(inProgress)
    }

    /**
     * runCatching swallows any exception thrown while building the dialog, and no caller reads the
     * returned Result. With no action, OK only closes the dialog.
     */
    private fun showErrorAlertDialog(action: (() -> Unit)? = null) = runCatching {
        currentErrorDialog?.dismiss()
        currentErrorDialog = AlertDialogHelper.createDialogWithCallbacks(
            context = this,
            title = DialogContent.ResourceContent(R.string.oops),
            messageContent = DialogContent.ResourceContent(R.string.an_error_occurred_try_again),
            positiveResId = R.string.ok,
            positiveCallback = { action?.invoke() }
        )
    }
}
