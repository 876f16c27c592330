/*
 * Shows the account settings screen: a list of contact options, an address item, a verification
 * banner, a footer with links and a delete-account entry. Most taps are sent to the view model as
 * dispatched actions. The view model answers through LiveData observed in subscribeToViewState and
 * through view effects routed to handleViewEffect. Phone verification runs through either a
 * WhatsApp bottom sheet or a call-based register screen, chosen by a remote config flag. Those
 * screens and the RUT editor are started for a result, and onActivityResult passes the returned
 * values back to the view model. The binding must be inflated before setup runs, and onResume
 * refreshes verification and address state each time the screen comes back.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.events.EventObserver
import app.localdata.UserSettingsPreferences
import hostnavigation.HostIntentActions
import app.notifications.AccountContactType
import app.notifications.AccountSettingsOption
import app.remoteconfig.RemoteConfigHelper
import app.ui.binding.AccountSettingsBinding
import app.ui.dynamicsheet.DynamicBottomSheet
import app.ui.util.IntentLauncher
import app.util.LinkSpanHelper
import app.util.Logger2
import app.util.setVerticalMargin
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp.WhatsAppPhoneValidationFragment
import cl.lorviria.panicbuttonandroid.app.ui.adapters.settings.AccountSettingsAdapter
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsPresentationModels.AccountSettingsAction.CreateAddressSelected
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsPresentationModels.AccountSettingsAction.DeleteAccountSelected
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsPresentationModels.AccountSettingsAction.NotifyViewCreated
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsPresentationModels.AccountSettingsAction.PhoneNumberItemSelected
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsPresentationModels.AccountSettingsAction.UpdateAddressSelected
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsPresentationModels.AccountSettingsAction.VerifyAccountIfRequired
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsPresentationModels.AccountSettingsAction.VerifyAccountIfRequired.Event
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsPresentationModels.AccountSettingsAction.VerifyButtonSelected
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsPresentationModels.AccountSettingsViewEffect
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsPresentationModels.AccountSettingsViewEffect.LaunchUrlUsingBrowser
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsPresentationModels.AccountSettingsViewEffect.NavigateToUserAddresses
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsPresentationModels.AccountSettingsViewEffect.StartPhoneVerification
import result.Result

class AccountSettingsActivity : AppCompatActivity() {

    /**
     * The three request codes tell onActivityResult which started screen is returning. The extra
     * keys name the values read from the returned Intent: the hash comes back from the call-based
     * path and the validation code from the WhatsApp path.
     */
    companion object {
        private const val REQUEST_CODE_EDIT_PHONE_USING_WHATSAPP = 98
        private const val REQUEST_CODE_EDIT_PHONE = 99
        private const val REQUEST_CODE_EDIT_RUT = 100
        private const val EXTRA_VALIDATION_CODE = "validation_code"
        private const val EXTRA_PHONE_NUMBER = "phone_number"
        private const val EXTRA_PHONE_VERIFICATION_HASH = "hash"
    }

    private lateinit var binding: AccountSettingsBinding
    private lateinit var accountSettingsAdapter: AccountSettingsAdapter
    private val linkIntentUtils by lazy { IntentLauncher() }

    /**
     * The factory gets the launching intent's extras, which may be null. The lazy delegate is
     * first read during setup, after onCreate has run, so the intent is available by then.
     */
    private val viewModel: AccountSettingsViewModel by viewModels { AccountSettingsViewModelFactoryProvider.provide(this, this, intent?.extras) }

    private var userId: Int = 0

    private val createAddressListener: View.OnClickListener = View.OnClickListener {
        viewModel.dispatch(CreateAddressSelected)
    }

    private val updateAddressListener: View.OnClickListener = View.OnClickListener {
        viewModel.dispatch(UpdateAddressSelected(0))
    }
    /**
     * Options are routed by contact type. A phone tap goes through the view model, a RUT tap opens
     * the RUT editor directly, and an email tap only writes a debug log.
     */
    private val accountOptionListener = object : AccountSettingsAdapter.Listener {
        override fun onOptionClicked(option: AccountSettingsOption) {
            when (option.type) {
                AccountContactType.PHONE -> {
                    viewModel.dispatch(PhoneNumberItemSelected)
                }
                AccountContactType.RUT -> launchRutFormScreen()
                AccountContactType.EMAIL -> timber.log.Timber.d("Nothing to do with email type")
            }
        }
    }

    /**
     * The footer HTML resource is parsed into spans, and each URLSpan is replaced by
     * LinkSpanHelper inside the builder. LinkMovementMethod is needed so the link spans receive
     * taps. The adapter is created here, so this must run before subscribeToViewState, whose
     * observer calls setItems on the lateinit adapter.
     */
    private fun bindViews() {
        val footerText = HtmlCompat.fromHtml(getString(R.string.account_footer), HtmlCompat.FROM_HTML_MODE_LEGACY)

        val ssb = SpannableStringBuilder(footerText)
        // The spans are collected over the whole text before the loop starts, so replacing them in
        // the builder does not change the array being iterated.
        val urlSpans = ssb.getSpans(0, footerText.length, URLSpan::class.java)

        for (urlSpan in urlSpans) {
            LinkSpanHelper.replaceUrlSpan(this, ssb, urlSpan)
        }

        binding.footerText.text = ssb
        binding.footerText.movementMethod = LinkMovementMethod.getInstance()

        binding.verifyButton.setOnClickListener { viewModel.dispatch(VerifyButtonSelected) }

        accountSettingsAdapter = AccountSettingsAdapter(accountOptionListener)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@AccountSettingsActivity)
            adapter = accountSettingsAdapter
        }
    }

    /**
     * Exactly one of the two address items is shown, and only the visible one gets a click
     * listener; passing null clears the listener on the hidden one. For example, when hasAddress
     * is true, itemAddress is visible with the update listener and itemNoAddress is gone with no
     * listener.
     */
    private fun configAddressItem() {
        val hasAddress = viewModel.hasAddress()
        //item with address (it has a clickable too)
        binding.itemAddress.root.also {
            val visibility = if (hasAddress) View.VISIBLE else View.GONE
            val listener = if (hasAddress) updateAddressListener else null
            it.setOnClickListener(listener)
            it.visibility = visibility
        }
        //item without address
       binding.itemNoAddress.root.also {
            val visibility = if (hasAddress) View.GONE else View.VISIBLE
            val listener = if (hasAddress) null else createAddressListener
            it.setOnClickListener(listener)
            it.visibility = visibility
        }
    }

    /**
     * Effects not listed here fall through to the else branch and are ignored.
     */
    private fun handleViewEffect(effect: AccountSettingsViewEffect) {
        when (effect) {
            NavigateToUserAddresses -> {
                HostIntentActions.navigate(
                    this,
                    HostIntentActions.Destination.UserAddresses
                )
            }
            is StartPhoneVerification -> onStartPhoneValidationProcess(effect.isFromDeepLink, effect.analyticsSource)
            is LaunchUrlUsingBrowser -> {
                linkIntentUtils.createViewIntent(effect.url)
                    .let {
                        // createViewIntent returns a Result. Only a Success value is used, cast to
                        // a nullable Intent. A failure or a null value skips the launch silently,
                        // and runCatching swallows any exception thrown by startActivity.
                        if (it is Result.Success<*>) it.value as Intent? else null
                    }?.let {
                        runCatching {
                            startActivity(it)
                        }
                    }
            }

            else -> Unit
        }
    }

    private fun launchPhoneRegisterScreen() {
        AccountSettingsNavigation.launchRegisterPhoneByCallScreen(this, REQUEST_CODE_EDIT_PHONE)
    }

    /**
     * The view model's current RUT is passed to the form. The edited value comes back under
     * REQUEST_CODE_EDIT_RUT.
     */
    private fun launchRutFormScreen() {
        val rut = viewModel.currentRut
        AccountSettingsNavigation.launchRutFormScreen(this, REQUEST_CODE_EDIT_RUT, rut)
    }

    private fun onStartPhoneValidationProcess(isFromDeepLink: Boolean, analyticsSource: String?) {
        // The flag is read on every verification start, not cached, so each attempt uses the value
        // the config holds at that moment.
        if (RemoteConfigHelper.getBoolean("is_whatsapp_validation_enabled")) {
            showWhatsAppPhoneValidationBottomSheet(isFromDeepLink, analyticsSource)
        } else {
            launchPhoneRegisterScreen()
        }
    }

    /**
     * Order matters here. The content view is set before any view is configured, bindViews creates
     * the adapter before the observers use it, and the observers are registered before
     * NotifyViewCreated is dispatched.
     */
    private fun setup() {
        setContentView(binding.root)
        setupBadge()
        setupToolbar()
        bindViews()
        setupDeleteAccount()

        userId = AuthenticationStore.getUserId(this)

        subscribeToViewState()

        viewModel.dispatch(NotifyViewCreated)
    }

    private fun setupBadge() {
        val userPrefs = UserSettingsPreferences(this, false)
        userPrefs.setNewBadge()
    }

    /**
     * The delete entry reuses a generic list-item layout: the description is hidden and the title
     * gets a vertical margin.
     */
    private fun setupDeleteAccount() {
        with(binding.deleteAccountItemView) {
            description.visibility = View.GONE
            title.run {
                setVerticalMargin(R.dimen.type_list_vertical_margin)
                text = getString(R.string.account_title_delete_account)
            }
            root.setOnClickListener { viewModel.dispatch(DeleteAccountSelected) }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setTitle(getString(R.string.user_account))
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * The listener is attached before showSheet. Every callback dismisses the sheet first. The
     * phone fallback opens the call-based screen, a WhatsApp code and link open the status screen
     * for a result, and invalid arguments only close the sheet.
     */
    private fun showWhatsAppPhoneValidationBottomSheet(isFromDeepLink: Boolean, analyticsSource: String?) {
        val title = getString(R.string.card_verify_phone_whatsapp_title)
        val description = getString(R.string.card_verify_phone_whatsapp_description)
        val whatsAppButton = getString(R.string.card_verify_phone_whatsapp_button_whatsapp)
        val phoneButton = getString(R.string.card_verify_phone_whatsapp_button_phone)

        val fragment = WhatsAppPhoneValidationFragment.newInstance(title, description, whatsAppButton, phoneButton, analyticsSource, isFromDeepLink)
        val sheet = DynamicBottomSheet(supportFragmentManager, fragment)

        fragment.setVerifyWithPhoneListener(object : WhatsAppPhoneValidationFragment.VerifyWithPhoneListener {

            override fun verifyWithPhoneNumber() {
                sheet.dismissSheet()
                launchPhoneRegisterScreen()
            }

            override fun onWhatsAppValidationInfoObtained(code: String, link: String) {
                sheet.dismissSheet()
                AccountSettingsNavigation.launchWhatsAppValidationStatusScreen(this@AccountSettingsActivity, REQUEST_CODE_EDIT_PHONE_USING_WHATSAPP, code, link)
            }

            override fun onInvalidArguments() {
                sheet.dismissSheet()
            }
        })
        sheet.showSheet()
    }

    private fun subscribeToViewState() {
        viewModel.accountSettingsOptions.observe(this) {
            accountSettingsAdapter.setItems(it)
        }

        // The pair's first value becomes the header, shown as empty text when null, and the second
        // becomes the subheader.
        viewModel.addressInfo.observe(this) {
            val first = it.first
            val second = it.second
            binding.itemAddress.run {
                header.text = first ?: ""
                subheader.text = second
            }
        }

        viewModel.accountIsVerified.observe(this) {
            binding.verificationLayout.visibility = if (it) View.GONE else View.VISIBLE
        }

        // Success needs the flag to be true and a non-null number. Any other combination,
        // including true with a null number, shows the error dialog.
        viewModel.phoneValidationInfo.observe(this) {
            if (it.first && it.second != null) {
                validatePhoneSuccess(it.second!!)
            } else {
                validatePhoneError()
            }
        }

        viewModel.accountSettingsViewEffect.observe(this, EventObserver(this::handleViewEffect))
    }

    /**
     * A blank or null phone number stops here. A non-blank hash wins over a validation code, and
     * if both are blank or null nothing is sent. For example, the call path passes only the hash
     * and the WhatsApp path passes only the code.
     */
    private fun tryToUpdateUserAccount(phoneNumber: String?, phoneVerificationHash: String? = null, validationCode: String? = null) {
        if (phoneNumber == null || phoneNumber.isBlank()) {
            return
        }
        if (phoneVerificationHash != null && !phoneVerificationHash.isBlank()) {
            viewModel.updateAccount(phoneNumber, phoneVerificationHash)
        } else if (validationCode != null && !validationCode.isBlank()) {
            viewModel.updateAccount(phoneNumber, validationCode = validationCode)
        }
    }

    /**
     * An empty or null RUT is logged as an error and never reaches the view model.
     */
    private fun tryToUpdateUserRut(newRut: String?) {
        if (newRut != null && newRut.isNotEmpty()) {
            viewModel.updateRut(newRut)
        } else {
            timber.log.Timber.e("RUT should not be null")
        }
    }

    /**
     * The number is added only if it is not already stored, so the list holds no duplicates. The
     * list is saved back even when nothing changed. add is called on the returned list directly.
     */
    private fun updateVerifiedPhoneNumbers(verifiedPhoneNumber: String) {
        val verifiedPhones = AuthenticationStore.getVerifiedPhoneNumbers(this)
        if (!verifiedPhones.contains(verifiedPhoneNumber)) {
            verifiedPhones.add(verifiedPhoneNumber)
        }
        AuthenticationStore.saveVerifiedPhoneNumbers(this, verifiedPhones)
    }

    private fun validatePhoneError() {
        Logger2.log("AccountSettings", "Validate phone error")

        AlertDialog.Builder(this)
            .setTitle(R.string.edit_phone_dialog_error_title)
            .setMessage(R.string.edit_phone_dialog_error_message)
            .setPositiveButton(R.string.edit_phone_dialog_error_ok, null)
            .create().show()
    }

    /**
     * The number is first recorded as verified locally, then saved through the view model with the
     * flag true. Only after that does the view model get the AFTER_PHONE_VALIDATED event, so that
     * step sees the saved phone.
     */
    private fun validatePhoneSuccess(verifiedPhoneNumber: String) {
        Logger2.log("AccountSettings", "Validate phone success")

        val userId: Int = AuthenticationStore.getUserId(this)
        updateVerifiedPhoneNumbers(verifiedPhoneNumber)
        viewModel.savePhoneToDb(userId, verifiedPhoneNumber, true)
        viewModel.dispatch(VerifyAccountIfRequired(Event.AFTER_PHONE_VALIDATED))
    }

    /**
     * Any result other than RESULT_OK, or a result with no data, is ignored for all three request
     * codes. The RUT result is read under its own literal key rather than a companion constant.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val resultOk = resultCode == Activity.RESULT_OK

        when (requestCode) {
            REQUEST_CODE_EDIT_PHONE -> {
                if (resultOk && data != null) {
                    val newPhoneNumber = data.getStringExtra(EXTRA_PHONE_NUMBER)
                    val verificationHash = data.getStringExtra(EXTRA_PHONE_VERIFICATION_HASH)
                    tryToUpdateUserAccount(newPhoneNumber, verificationHash)
                }
            }

            REQUEST_CODE_EDIT_PHONE_USING_WHATSAPP -> {
                if (resultOk && data != null) {
                    val newPhoneNumber = data.getStringExtra(EXTRA_PHONE_NUMBER)
                    val validationCode = data.getStringExtra(EXTRA_VALIDATION_CODE)
                    tryToUpdateUserAccount(newPhoneNumber, validationCode = validationCode)
                }
            }
            REQUEST_CODE_EDIT_RUT -> {
                if (resultOk && data != null) {
                    val newRut = data.getStringExtra("edit_rut.result")
                    tryToUpdateUserRut(newRut)
                }
            }
        }
    }

    /**
     * The binding must exist before setup, because setup's first step sets it as the content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountSettingsBinding.inflate(layoutInflater)
        setup()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * On every resume the screen re-checks verification and rebuilds the address items.
     * configAddressItem uses whatever hasAddress reports at this moment, before
     * requestAddressInformation runs.
     */
    override fun onResume() {
        super.onResume()
        viewModel.dispatch(VerifyAccountIfRequired(Event.ON_VIEW_RESUMED))
        configAddressItem()
        viewModel.requestAddressInformation()
    }
}
