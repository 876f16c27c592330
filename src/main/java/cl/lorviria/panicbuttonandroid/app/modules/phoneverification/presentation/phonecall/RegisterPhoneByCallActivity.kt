/*
 * Collects a phone number and country prefix, checks it with libphonenumber, and asks the view
 * model to start a verification call. onCreate fills the fields from LoginPreferences, wires the
 * listeners and observes two view-model streams. A tap on the receive call button either verifies
 * a testing number, which leads home, or saves the number, removes the button's listener and
 * dispatches a validation request. The resulting effect puts the listener back and opens the
 * verification screen or an error dialog. selectedPrefix and selectedIsoCode come from the
 * preferences or the country picker and are read by every validation.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.presentation.phonecall

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.login.prefs.LoginPreferences
import app.ui.binding.RegisterPhoneByCallBinding
import app.ui.extensions.setHtmlText
import app.ui.view.KeyboardUtils.hideKeyboard
import app.util.showToast
import app.events.EventObserver
import analytics.Analytics
import analytics2.AnalyticsProvider2.AMPLITUDE
import result.Result as Outcome
import result.toResult as toOutcome
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.presentation.countries.SelectCountryActivity
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import cl.lorviria.shared.data.database.entities.CheckMobiCountryInfo
import com.squareup.picasso.Picasso
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import progressview.ProgressOverlayView

/**
 * Activity that contains the functionality related to phone number verification
 */
class RegisterPhoneByCallActivity : AppCompatActivity() {

    companion object {
        /**
         * The two request codes tell the country picker's result apart from the verification
         * screen's result in onActivityResult.
         */
        private const val SELECT_COUNTRY_REQUEST_CODE = 1
        /**
         * Defaults used when the preferences hold no prefix or ISO code.
         */
        private const val CHILE_PREFIX = "56"
        private const val CHILE_ISO_CODE = "CL"
        private const val REQUEST_CODE_EDIT_PHONE = 99
        /**
         * Key read from the verification screen's result and copied into this activity's own
         * result, next to EXTRA_PHONE_NUMBER.
         */
        const val EXTRA_PHONE_VERIFICATION_HASH = "hash"
        const val EXTRA_PHONE_NUMBER = "phone_number"
    }

    private val viewModel: RegisterPhoneByCallViewModel by viewModels()

    private lateinit var loginPreferences: LoginPreferences
    private lateinit var phoneNumberUtil: PhoneNumberUtil
    private lateinit var binding: RegisterPhoneByCallBinding

    /**
     * Holds digits without a plus sign; the country code field shows it as "+" followed by the
     * digits, e.g. "56" becomes "+56".
     */
    private var selectedPrefix = CHILE_PREFIX
    private var selectedIsoCode = CHILE_ISO_CODE

    /**
     * Lazy, so the overlay is built and attached to rootContainer on first use; that first use
     * must come after binding is inflated in onCreate.
     */
    private val fullScreenLoadingView: ProgressOverlayView by lazy {
        ProgressOverlayView(this)
            .apply { showInActivity(this@RegisterPhoneByCallActivity, binding.rootContainer) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegisterPhoneByCallBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Analytics.trackEventWithMap(AMPLITUDE, "Viewed Enter Phone")

        setupToolbar()

        // Must be created before bindViews, because bindViews calls isValidNumber, which reads
        // this lateinit field.
        phoneNumberUtil = PhoneNumberUtil.createInstance(this)

        loginPreferences = LoginPreferences(this)
        bindViews()
        observeValidationViewEffect()
        observeValidationForTestingState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /*
       Verification via Call
    */
    /**
     * Bind all the ui elements, it updates the fields using the saved values in the preferences
     */
    private fun bindViews() {
        // An empty stored value keeps the default, so a first launch starts with the Chile prefix
        // and ISO code.
        loginPreferences.prefixCode.takeIf { it.isNotEmpty() }?.let { selectedPrefix = it }

        loginPreferences.isoCode.takeIf { it.isNotEmpty() }?.let { selectedIsoCode = it }

        val phone = loginPreferences.phoneNumber

        binding.step1LabelView.setHtmlText(R.string.phone_verification_step_1)

        if (phone.isNotEmpty()) {
            binding.phoneNumberText.setText(phone)
        }

        if (selectedPrefix.isNotEmpty()) {
            binding.countryCode.setText("+$selectedPrefix")
        }

        if (selectedIsoCode.isNotEmpty()) {
            val url = "https://checkmobi.com/static/images/flags/$selectedIsoCode-128.png"
            Picasso.get().load(url).into(binding.flag)
        }

        // Enable the button when the pre-filled number is already valid.
        if (binding.phoneNumberText.text.isNotEmpty() && binding.countryCode.text.isNotEmpty()) {
            // Only enables the button when the pre-filled number is valid; an invalid pre-fill
            // leaves the button as the layout defines it and shows no error.
            if (isValidNumber()) {
                binding.receiveCallButton.isEnabled = true
                showInvalidPhoneNumberError(false)
            }
        }

        binding.phoneNumberText.addTextChangedListener(object : TextWatcher {
            // Checks the number on every edit. Cleared text disables the button but hides the red
            // error, so an empty field is never shown as wrong.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text?.let {
                    if (it.isNotEmpty()) {
                        val validNumber = isValidNumber()
                        binding.receiveCallButton.isEnabled = validNumber
                        showInvalidPhoneNumberError(!validNumber)
                    } else {
                        binding.receiveCallButton.isEnabled = false
                        showInvalidPhoneNumberError(false)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun afterTextChanged(mobile: Editable?) {
                // Do nothing
            }
        })

        binding.countryTouchableArea.setOnClickListener {
            goToSelectCountryScreen()
        }

        binding.receiveCallButton.setOnClickListener { onGetCallClicked() }
    }

    /**
     * Concatenates the shown prefix and the typed digits, e.g. "+56" and "912345678" give
     * "+56912345678"; this string is passed to the view model and to the verification screen.
     */
    private fun getRawMergedPhoneNumber(): String =
        "${binding.countryCode.text}${binding.phoneNumberText.text}"

    private fun goToSelectCountryScreen() {
        val intent = Intent(this, SelectCountryActivity::class.java)
        startActivityForResult(intent, SELECT_COUNTRY_REQUEST_CODE)
    }

    private fun goToVerificationScreen() {
        val intent = Intent(this, VerifyPhoneByCallActivity::class.java)
        intent.putExtra(EXTRA_PHONE_NUMBER, getRawMergedPhoneNumber())
        startActivityForResult(intent, REQUEST_CODE_EDIT_PHONE)
    }

    /**
     * Method to check if the current phone number is valid using the PhoneNumberUtil
     *
     * @return Boolean
     */
    private fun isValidNumber(): Boolean {
        return try {
            val countryCodeText = binding.countryCode.text.toString()
            val mobileText = binding.phoneNumberText.text.toString()
            // The text starts with "+", so the prefix in it decides the country, and
            // selectedIsoCode acts as the region for parsing. A malformed string makes parse
            // throw, which is reported as an invalid number.
            val number = phoneNumberUtil.parse("$countryCodeText$mobileText", selectedIsoCode)
            phoneNumberUtil.isValidNumber(number)
        } catch (e: Exception) {
            false
        }
    }

    /*
       Verification for testing
    */
    private fun navigateToHome() {
        val intent = Intent(this, MainActivity::class.java)
        // Clearing the task makes MainActivity the only screen, so Back can't return to this flow.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    private fun observeValidationForTestingState() {
        // Every state first hides the overlay; Loading then shows it again after hiding the
        // keyboard.
        viewModel.validationForTestingViewState.observe(this) { viewState ->
            fullScreenLoadingView.visibility = View.GONE

            if (viewState == PhoneValidationForTestingViewState.Success) {
                navigateToHome()
            } else if (viewState == PhoneValidationForTestingViewState.Error) {
                this.showToast(getString(R.string.error_network_undefined))
                showInvalidPhoneNumberError(true)
            } else if (viewState == PhoneValidationForTestingViewState.Loading) {
                hideKeyboard(this, binding.rootContainer)
                fullScreenLoadingView.visibility = View.VISIBLE
            }
        }
    }

    private fun observeValidationViewEffect() {
        viewModel.validationViewEffect.observe(this, EventObserver { viewEffect ->

            showVerifyingView(false)
            binding.receiveCallButton.setOnClickListener { onGetCallClicked() }

            when (viewEffect) {
                PhoneValidationViewEffect.NavigateToVerificationScreen -> {
                    goToVerificationScreen()
                }
                PhoneValidationViewEffect.ShowUnknownErrorDialog -> {
                    showUnknownErrorDialog()
                }
                PhoneValidationViewEffect.ShowLimitExceededDialog -> {
                    // Disabling the button blocks further requests until an edit to a valid number
                    // enables it again.
                    binding.receiveCallButton.isEnabled = false
                    showLimitExceededDialog()
                }
            }
        })
    }

    /**
     * Handles a tap on the receive call button.
     *
     * Numbers registered for testing are verified directly. Otherwise the entered number is
     * stored in the preferences and a phone validation is requested from the view model.
     */
    private fun onGetCallClicked() {
        // The testing check and the request both use the merged number with its prefix.
        if (viewModel.existsPhoneForTesting(getRawMergedPhoneNumber())) {
            viewModel.verifyPhoneForTesting(getRawMergedPhoneNumber(), this)
        } else {
            Analytics.trackEventWithMap(
                AMPLITUDE,
                "Enter Phone - Receive call",
                mapOf("Phone" to getRawMergedPhoneNumber())
            )

            // Runs in a coroutine so that the preference write on the IO dispatcher finishes
            // before the request is dispatched.
            lifecycleScope.launch {
                showVerifyingView(true)
                updatePhonePreferences()
                // The listener is cleared before a request is sent so that repeated taps can't
                // start more validations. The request's result, onResume and the retry button in
                // the error dialog attach it again.
                binding.receiveCallButton.setOnClickListener(null)
                viewModel.dispatch(PhoneValidationAction.RequestPhoneValidation(getRawMergedPhoneNumber()))
            }
        }
    }

    /**
     * Stores the entered phone number in the login preferences.
     *
     * @return the outcome of the update
     */
    private suspend fun updatePhonePreferences(): Outcome<Unit> = withContext(Dispatchers.IO) {
        // runCatching turns an exception from the preference write into a failed Outcome instead
        // of letting it escape.
        runCatching {
            loginPreferences.phoneNumber = binding.phoneNumberText.text.toString()
        }.toOutcome()
    }

    /*
       Other methods
    */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == SELECT_COUNTRY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The picker returns its choice as a serialized CheckMobiCountryInfo under the
            // "selected_country" extra.
            val countryInfo = data?.getSerializableExtra("selected_country") as CheckMobiCountryInfo
            Picasso.get().load(countryInfo.flag128).into(binding.flag)
            selectedIsoCode = countryInfo.iso2
            selectedPrefix = countryInfo.prefix!!
            // Saving the choice lets bindViews restore this country the next time the screen
            // opens.
            loginPreferences.isoCode = selectedIsoCode
            loginPreferences.prefixCode = selectedPrefix

            binding.countryCode.setText("+$selectedPrefix")
            // The prefix part of the merged number has changed, e.g. from "+56" to "+54", so the
            // same digits are validated again.
            val validNumber = isValidNumber()
            binding.receiveCallButton.isEnabled = validNumber
            showInvalidPhoneNumberError(!validNumber)
        }

        // The verification screen has succeeded, so its hash and the merged number are passed to
        // this screen's caller and this screen closes.
        if (requestCode == REQUEST_CODE_EDIT_PHONE && resultCode == Activity.RESULT_OK) {
            val returnIntent = Intent()
            returnIntent.putExtra(EXTRA_PHONE_NUMBER, "${binding.countryCode.text}${binding.phoneNumberText.text}")
            returnIntent.putExtra(EXTRA_PHONE_VERIFICATION_HASH, data?.getStringExtra(EXTRA_PHONE_VERIFICATION_HASH))
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
    }

    private fun showLimitExceededDialog() {
        Analytics.trackEventWithMap(AMPLITUDE, "Viewed Enter Phone Error Popover")
        // The analytics event is sent before the check, so it is recorded even if no dialog
        // appears because the activity is finishing.
        if (isFinishing) return
        showRegisterPhoneLimitExceededDialog(this)
    }

    private fun showUnknownErrorDialog() {
        Analytics.trackEventWithMap(AMPLITUDE, "Viewed Enter Phone Error Popover")

        // The dialog uses a custom layout whose title, description and positive button are filled
        // here.
        val dialogBuilder = AlertDialog.Builder(this)
        val dialogView = layoutInflater.inflate(R.layout.phone_validation_error_dialog, null)
        dialogBuilder.setView(dialogView)
        val title = dialogView.findViewById(R.id.title) as TextView
        val body = dialogView.findViewById(R.id.description) as TextView
        val retryBtn = dialogView.findViewById<View>(R.id.positiveButton) as TextView

        title.text = getString(R.string.oops)
        body.setHtmlText(R.string.error_more_attempts_left_subtitle)
        retryBtn.text = getString(R.string.retry)

        val dialog = dialogBuilder.create()

        // Retry puts the listener back before dismissing, then performClick runs onGetCallClicked,
        // which sends a new request with the current number.
        retryBtn.setOnClickListener {
            // The listener is attached again before performClick below, so that click always
            // starts a new request.
            binding.receiveCallButton.setOnClickListener { onGetCallClicked() }

            Analytics.trackEventWithMap(AMPLITUDE, "Enter Phone Error Popover - Retry")

            if (!isFinishing) {
                dialog.dismiss()
            }
            binding.receiveCallButton.performClick()
        }

        // Showing a dialog on a finishing activity is skipped.
        if (!isFinishing) {
            dialog.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Attaches the listener again when the screen returns to the foreground, e.g. after coming
        // back from the verification screen while the listener was cleared.
        binding.receiveCallButton.setOnClickListener { onGetCallClicked() }
    }

    private fun showVerifyingView(isVisible: Boolean) {
        fullScreenLoadingView.visibility = if (isVisible) View.VISIBLE else View.GONE
        // INVISIBLE instead of GONE keeps the button's space, so the layout does not move while
        // verifying.
        binding.receiveCallButton.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
    }

    @Suppress("DEPRECATION")
    private fun showInvalidPhoneNumberError(showError: Boolean) {
        val background = if (showError) R.drawable.red_border else R.drawable.grey_border
        val color = if (showError) R.color.red_warning else R.color.separator2

        // A failure to set the border or separator colour is ignored, and the error text below is
        // still shown or hidden.
        runCatching {
            binding.phoneFieldLayout.setBackgroundResource(background)
            binding.separator.setBackgroundColor(ContextCompat.getColor(this, color))
        }

        binding.phoneNumberErrorView.visibility = if (showError) View.VISIBLE else View.GONE
    }
}
