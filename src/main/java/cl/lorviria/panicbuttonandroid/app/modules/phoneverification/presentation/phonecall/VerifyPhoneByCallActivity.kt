/*
 * Runs the screen where the user types a four-digit code for a phone number and submits it to
 * VerifyPhoneByCallViewModel for checking. onCreate binds the four digit boxes and reads the
 * number from the launching intent. It then subscribes to view-model LiveData for countdown
 * seconds, countdown end, verification progress, the result and one-shot dialog effects. Typing
 * moves focus forward, delete on an empty box moves it back, and the continue button is enabled
 * only while all four boxes hold text. After the countdown ends, the timer text becomes a tap
 * target to request another call; on success the activity returns RESULT_OK with a "hash" extra
 * and finishes.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.presentation.phonecall

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.infrastructure.analytics.PhoneValidationEvents
import analytics.Analytics
import app.ui.binding.PhoneValidationErrorDialogBinding
import app.ui.binding.VerifyPhoneByCallBinding
import app.events.EventObserver
import app.ui.view.KeyboardUtils
import progressview.ProgressOverlayView
import pub.devrel.easypermissions.EasyPermissions
import app.ui.extensions.TextViewHelpers
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import util.Logger
import app.util.hide
import app.util.show

class VerifyPhoneByCallActivity : AppCompatActivity() {

    companion object {
        /**
         * Source label passed to every validation analytics event sent from this screen.
         */
        private const val SOURCE_PHONE_NUMBER = "phone number"
    }

    /**
     * Obtained through the activity-scoped viewModels delegate, so the same instance survives
     * configuration changes and keeps its countdown and LiveData state.
     */
    private val viewModel: VerifyPhoneByCallViewModel by viewModels()

    /**
     * Built on first access, which happens in the verifyingPin observer. Building it attaches the
     * overlay to the root layout with the verifying text, so it must not be read before binding is
     * assigned in onCreate.
     */
    private val fullScreenLoadingView: ProgressOverlayView by lazy {
        ProgressOverlayView(this).apply {
            withText(getString(R.string.phone_verification_loader_verifying))
            showInActivity(this@VerifyPhoneByCallActivity, binding.phoneVerificationRootLayout)
        }
    }

    /**
     * Callers must start this activity with a "phone_number" extra. readExtras assigns this field
     * only when that extra exists, and reading an unassigned lateinit throws.
     */
    private lateinit var phoneNumber: String
    /**
     * Containers whose background carries the neutral, error or success border for each digit.
     */
    private lateinit var digitBox1: RelativeLayout
    private lateinit var digitBox2: RelativeLayout
    private lateinit var digitBox3: RelativeLayout
    private lateinit var digitBox4: RelativeLayout

    /**
     * Placeholders shown in place of the fields until a box is tapped.
     */
    private lateinit var emptyDigitView1: View
    private lateinit var emptyDigitView2: View
    private lateinit var emptyDigitView3: View
    private lateinit var emptyDigitView4: View

    /**
     * One field per digit; the submitted pin is their text concatenated in order 1 to 4.
     */
    private lateinit var editTextDigit1: EditText
    private lateinit var editTextDigit2: EditText
    private lateinit var editTextDigit3: EditText
    private lateinit var editTextDigit4: EditText

    private lateinit var binding: VerifyPhoneByCallBinding

    /**
     * Binding must be set before setupToolbar and bindViews use it. bindViews must run before any
     * observer callback reaches the lateinit digit fields. The countdown starts last, after every
     * observer is registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VerifyPhoneByCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Analytics.trackEventWithMap(AnalyticsProvider.AMPLITUDE, "Viewed Enter Phone Code")
        setupToolbar()
        bindViews()
        readExtras()
        // The value arrives as a string and is placed after a fixed "00:", so "45" renders as
        // "(00:45)".
        viewModel.remainingSeconds.observe(this,
            Observer { updateCountdownTimerText(seconds = it) })
        // Only a true value acts; false leaves the disabled timer text as it is.
        viewModel.countdownTimerFinished.observe(this,
            Observer { isFinished ->
                if (isFinished) enableCallAgain()
            })
        viewModel.pinVerificationError.observe(this,
            Observer {
                if (it) showErrorOnPinVerification()
            })
        observeVerificationViewEffect()

        // The pair holds the verified flag and the hash. Success paints green borders, tracks the
        // result and returns the hash; failure tracks the result and shows the invalid-pin alert
        // with red borders.
        viewModel.wasVerified.observe(this, Observer {
            val (wasVerified, hash) = it
            if (wasVerified) {
                updateDigitBoxesBorderColor(isError = false)
                trackSuccessfullyValidation()
                finishSuccessfully(hash)
            } else {
                trackFailedValidation()
                showErrorOnPinVerification()
            }
        })

        // Continue is hidden while verifying. When verifying stops, it is re-enabled and shown
        // without rechecking whether all four boxes are filled.
        viewModel.verifyingPin.observe(this, Observer {
            fullScreenLoadingView.visibility = if (it) View.VISIBLE else View.GONE
            if (it) {
                binding.continueButton.hide()
            } else {
                binding.continueButton.isEnabled = true
                binding.continueButton.show()
            }
        })
        startCountdownTimer()
    }

    /**
     * Unknown errors open a dialog whose retry requests a new call. The limit case disables
     * continue before its dialog is shown.
     */
    private fun observeVerificationViewEffect() {
        viewModel.verificationViewEffect.observe(this,
            EventObserver {
                when (it) {
                    is PhoneVerificationViewEffect.ShowUnknownErrorDialog -> showPhoneValidationErrorDialog()
                    is PhoneVerificationViewEffect.ShowLimitExceededDialog -> {
                        binding.continueButton.isEnabled = false
                        showRegisterPhoneLimitExceededDialog(this)
                    }
                }
            }
        )
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation finishes without setting a result, so the caller receives the default
        // canceled result.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Failure is reported to one provider only, while success below is reported to two.
     */
    private fun trackFailedValidation() {
        Analytics.trackEvent(
            AnalyticsProvider.AMPLITUDE,
            PhoneValidationEvents.EndVerifyPhoneFailed(
                SOURCE_PHONE_NUMBER,
                "none"
            )
        )
    }

    private fun trackSuccessfullyValidation() {
        val source = SOURCE_PHONE_NUMBER
        Analytics.trackEvent(
            AnalyticsProvider.AMPLITUDE,
            PhoneValidationEvents.EndVerifyPhoneSuccessfully(source)
        )
        Analytics.trackEvent(
            AnalyticsProvider.FIREBASE,
            PhoneValidationEvents.NumberVerificationOk(source)
        )
    }

    /**
     * Grey borders come first, then placeholders are shown and fields cleared and hidden. This
     * returns all four boxes to their state before any tap.
     */
    private fun cleanDigitBoxes() {
        resetDigitBoxes()

        disableDigitBoxes(
            arrayOf(emptyDigitView1, emptyDigitView2, emptyDigitView3, emptyDigitView4),
            arrayOf(editTextDigit1, editTextDigit2, editTextDigit3, editTextDigit4)
        )
    }

    /**
     * Clearing each field fires its TextWatcher, so updateContinueButtonStatus runs and disables
     * continue. An empty text does not move focus.
     */
    private fun disableDigitBoxes(emptyDigitViews: Array<View>, digits: Array<EditText>) {
        emptyDigitViews.forEach { it.show() }
        digits.forEach {
            it.text.clear()
            it.hide()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so EasyPermissions can resolve requests made from this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Reuses the error-dialog layout with call-again wording, formatting phoneNumber into the
     * description string.
     */
    private fun showCallAgainDialog() {
        val eventName = "Viewed Enter Phone Code Callback Popover"
        Analytics.trackEventWithMap(AnalyticsProvider.AMPLITUDE, eventName)

        val builder = AlertDialog.Builder(this)
        val dialogViewBinding =
            layoutInflater.inflate(R.layout.phone_validation_error_dialog, null)
        builder.setView(dialogViewBinding)

        val dialogTitle = dialogViewBinding.findViewById<TextView>(R.id.title)
        val dialogDescription = dialogViewBinding.findViewById<TextView>(R.id.description)
        val callButton = dialogViewBinding.findViewById<TextView>(R.id.positiveButton)

        dialogTitle.text = getString(R.string.call_again_popover_title)
        dialogDescription.text = getString(R.string.call_again_popover_description).format(phoneNumber)
        callButton.text = getString(R.string.call)

        val dialog = builder.create()

        callButton.setOnClickListener {
            val dialogPositiveButtonEventName = "Enter Phone Code Callback Popover - Call"
            Analytics.trackEventWithMap(
                AnalyticsProvider.AMPLITUDE,
                dialogPositiveButtonEventName
            )

            // The dialog is dismissed only while the activity is not finishing; callAgain runs in
            // either case.
            if (!this.isFinishing) dialog.dismiss()
            callAgain()
        }
        dialog.show()
    }

    /**
     * Boxes are cleared and the countdown restarted first. The timer text's click listener is then
     * removed, so the dialog cannot reopen until the countdown finishes again. Finally a new call
     * is requested for the same number.
     */
    private fun callAgain() {
        cleanDigitBoxes()
        startCountdownTimer()
        removeCountdownTimerTextListener()
        viewModel.requestValidation(phoneNumber)
    }

    /**
     * Every tick also resets the colour to disabled, undoing the colour enableCallAgain applied.
     */
    private fun updateCountdownTimerText(seconds: String) {
        binding.countdownTimerText.apply {
            this.text = "${getString(R.string.call_again_dont_answer)} (00:$seconds)"
            setTextColor(ContextCompat.getColor(this@VerifyPhoneByCallActivity, R.color.contentDisabled))
        }
    }

    private fun startCountdownTimer() {
        viewModel.startCountdownTimer()
    }

    private fun removeCountdownTimerTextListener() {
        binding.countdownTimerText.setOnClickListener(null)
    }

    /**
     * Drops the seconds and recolours the text as a tap target. The listener stays attached until
     * callAgain removes it.
     */
    private fun enableCallAgain() {
        val countdownTimerText = binding.countdownTimerText.apply {
            this.text = getString(R.string.call_again_dont_answer)
            setTextColor(ContextCompat.getColor(this@VerifyPhoneByCallActivity, R.color.primary_magenta))
        }

        countdownTimerText
            .setOnClickListener {
                showCallAgainDialog()
            }
    }

    /**
     * The default and the elvis keep the value non-null; an absent extra leaves the field
     * unassigned.
     */
    private fun readExtras() {
        if (intent.hasExtra("phone_number"))
            phoneNumber = intent.extras?.getString("phone_number", "") ?: ""
    }

    private fun bindViews() {
        bindDigitBoxes()

        binding.continueButton.setOnClickListener {
            Analytics.trackEventWithMap(
                AnalyticsProvider.AMPLITUDE,
                "Enter Phone Code - Continue"
            )

            // For example, boxes holding 1, 2, 3 and 4 give "1234".
            val pin =
                "${editTextDigit1.text}${editTextDigit2.text}${editTextDigit3.text}${editTextDigit4.text}"

            Logger.log("CheckMobi", "Verifying PIN")
            viewModel.verifyPin(phoneNumber, pin)
        }

        val invalidPinAlert = binding.invalidPinAlert

        // Closing only hides the alert; showInvalidPinAlert shows it again on the next failure.
        invalidPinAlert
            .closeIcon.setOnClickListener {
                invalidPinAlert.root.hide()
            }
    }

    /**
     * Stores the container, placeholder and field of each included layout, and makes a tap on any
     * box reveal the fields. It then chains watchers forward from 1 to 4 and delete handling
     * backward from 4 to 1.
     */
    private fun bindDigitBoxes() {
        val digitBox1 = binding.digit1

        digitBox1.digitBox.let {
            // The qualifier is needed because the local val shadows the field of the same name.
            this.digitBox1 = it
        }

        digitBox1.emptyDigitView.let {
            emptyDigitView1 = it
        }

        digitBox1.digit.let {
            editTextDigit1 = it
        }

        digitBox1.root.setOnClickListener {
            enableDigitBoxes(
                emptyDigitView1,
                editTextDigit1,
                arrayOf(emptyDigitView2, emptyDigitView3, emptyDigitView4),
                arrayOf(editTextDigit2, editTextDigit3, editTextDigit4)
            )
        }

        val digitBox2 = binding.digit2

        digitBox2.digitBox.let {
            this.digitBox2 = it
        }

        digitBox2.emptyDigitView.let {
            emptyDigitView2 = it
        }

        digitBox2.digit.let {
            editTextDigit2 = it
        }

        digitBox2.root.setOnClickListener {
            enableDigitBoxes(
                emptyDigitView2,
                editTextDigit2,
                arrayOf(emptyDigitView1, emptyDigitView3, emptyDigitView4),
                arrayOf(editTextDigit1, editTextDigit3, editTextDigit4)
            )
        }

        val digitBox3 = binding.digit3

        digitBox3.digitBox.let {
            this.digitBox3 = it
        }

        digitBox3.emptyDigitView.let {
            emptyDigitView3 = it
        }

        digitBox3.digit.let {
            editTextDigit3 = it
        }

        digitBox3.root.setOnClickListener {
            enableDigitBoxes(
                emptyDigitView3,
                editTextDigit3,
                arrayOf(emptyDigitView1, emptyDigitView2, emptyDigitView4),
                arrayOf(editTextDigit1, editTextDigit2, editTextDigit4)
            )
        }

        val digitBox4 = binding.digit4

        digitBox4.digitBox.let {
            this.digitBox4 = it
        }

        digitBox4.emptyDigitView.let {
            emptyDigitView4 = it
        }

        digitBox4.digit.let {
            editTextDigit4 = it
        }

        digitBox4.root.setOnClickListener {
            enableDigitBoxes(
                emptyDigitView4,
                editTextDigit4,
                arrayOf(emptyDigitView1, emptyDigitView2, emptyDigitView3),
                arrayOf(editTextDigit1, editTextDigit2, editTextDigit3)
            )
        }

        addTextWatcherTo(editTextDigit1, editTextDigit2)
        addTextWatcherTo(editTextDigit2, editTextDigit3)
        addTextWatcherTo(editTextDigit3, editTextDigit4)
        // The fourth box has no next field, so its watcher only rechecks the continue button.
        addTextWatcherTo(editTextDigit4)

        // The first box has no previous field, so it gets no delete listener.
        listenDelKey(editTextDigit2, editTextDigit1)
        listenDelKey(editTextDigit3, editTextDigit2)
        listenDelKey(editTextDigit4, editTextDigit3)
    }

    /**
     * Returning false lets the key still reach the EditText. The first delete therefore erases the
     * digit, and a delete on the now empty field moves focus back. The key action is not checked,
     * so both key down and key up trigger this.
     */
    private fun listenDelKey(editTextDigit: EditText, previousEditTextDigit: EditText) {
        editTextDigit.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (editTextDigit.text.isEmpty()) {
                    previousEditTextDigit.requestFocus()
                }
            }

            return@setOnKeyListener false
        }
    }

    /**
     * Retry does not resubmit the typed code. It dismisses the dialog and runs callAgain, which
     * clears the boxes and requests a new call.
     */
    private fun showPhoneValidationErrorDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)

        val errorDialogViewBinding = PhoneValidationErrorDialogBinding
            .inflate(LayoutInflater.from(this), null, false)

        alertDialogBuilder.setView(errorDialogViewBinding.root)

        val alertDialog = alertDialogBuilder.create()

        val title = getString(R.string.oops)
        errorDialogViewBinding.title.text = title
        val description = errorDialogViewBinding.description.also {
            TextViewHelpers.setHtmlText(it, R.string.error_more_attempts_left_subtitle)
        }
        val buttonText = getString(R.string.retry)
        errorDialogViewBinding.positiveButton.text = buttonText

        errorDialogViewBinding
            .positiveButton.setOnClickListener {
                if (!this.isFinishing) alertDialog.dismiss()
                callAgain()
            }

        alertDialog.show()
    }

    /**
     * The typed digits stay in place so the user can correct them.
     */
    private fun showErrorOnPinVerification() {
        showInvalidPinAlert()
        updateDigitBoxesBorderColor(isError = true)
    }

    /**
     * The caller reads the "hash" extra from the result intent.
     */
    private fun finishSuccessfully(hash: String) {
        val result = Intent().apply {
            putExtra("hash", hash)
        }
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * onTextChanged moves focus to the next field as soon as this one has text. afterTextChanged
     * rechecks all four boxes, so deleting any digit disables continue again.
     */
    private fun addTextWatcherTo(editTextDigit: EditText, nextEditTextDigit: EditText? = null) {
        val textWatcherListener = object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                updateContinueButtonStatus()
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                val hasText = charSequence.isNotEmpty()

                if (hasText)
                    nextEditTextDigit?.requestFocus()
            }
        }

        editTextDigit.addTextChangedListener(textWatcherListener)
    }

    /**
     * Every placeholder is hidden and every field shown, whichever box was tapped. Only the tapped
     * field receives focus and the keyboard request.
     */
    private fun enableDigitBoxes(
        emptyDigitViewToDisable: View,
        digitViewToEnable: EditText,
        emptyDigitViewsToDisable: Array<View>,
        digitViewsToEnable: Array<EditText>
    ) {
        emptyDigitViewToDisable.hide()
        digitViewToEnable.apply {
            show()
            requestFocus()
        }.also { KeyboardUtils.showKeyboardIfPossible(this, it) }

        emptyDigitViewsToDisable.forEach {
            it.hide()
        }

        digitViewsToEnable.forEach {
            it.show()
        }
    }

    /**
     * Boxes 1 to 3 filled with box 4 empty gives false. Once all four hold text, continue is
     * enabled and the keyboard is hidden through field 4.
     */
    private fun updateContinueButtonStatus() {
        binding.continueButton.isEnabled = editTextDigit1.text.isNotEmpty() &&
                editTextDigit2.text.isNotEmpty() &&
                editTextDigit3.text.isNotEmpty() &&
                editTextDigit4.text.isNotEmpty()

        if (binding.continueButton.isEnabled)
            KeyboardUtils.hideKeyboard(this, editTextDigit4)
    }

    /**
     * Error gives red borders and success the success border; resetDigitBoxes uses the neutral
     * grey.
     */
    private fun updateDigitBoxesBorderColor(isError: Boolean) {
        val border = if (isError) R.drawable.red_border else R.drawable.success_color_border

        arrayOf(digitBox1, digitBox2, digitBox3, digitBox4)
            .forEach { it.setBackgroundResource(border) }
    }

    private fun resetDigitBoxes() {
        val selectedBorder = R.drawable.grey_border_dark

        arrayOf(digitBox1, digitBox2, digitBox3, digitBox4)
            .forEach { it.setBackgroundResource(selectedBorder) }
    }

    private fun showInvalidPinAlert() {
        binding.invalidPinAlert.root.show()
    }
}
