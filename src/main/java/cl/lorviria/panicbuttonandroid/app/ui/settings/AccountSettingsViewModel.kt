/*
 * Backs the account settings screen by loading the signed-in user's phone, email and RUT from the
 * local users repository into private fields, then rebuilding the option list that the view
 * observes. The view drives everything through dispatch: creating the view loads the user and may
 * start phone verification, and the other actions post one-shot view effects or check verification
 * status. Navigation extras come from the SavedStateHandle. Phone updates are sent to the profile
 * API, and the outcome is posted to phoneValidationInfo. The state fields (phoneNumber, email,
 * currentRut) must be set before createOptions or verification checks read them.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import app.events.Event
import app.notifications.AccountContactType
import app.notifications.AccountSettingsOption
import app.remoteconfig.RemoteConfigHelper
import app.ui.util.LiveDataUtils
import browser.CustomTabLauncher
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.data.network.apis.profile.UserProfileAPI
import cl.lorviria.panicbuttonandroid.app.domain.repositories.AddressRepository
import cl.lorviria.panicbuttonandroid.app.domain.repositories.UsersRepository
import cl.lorviria.panicbuttonandroid.app.domain.usecases.account.IsTemporalEmail
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsPresentationModels.AccountSettingsAction
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsPresentationModels.AccountSettingsAction.VerifyAccountIfRequired
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsPresentationModels.AccountSettingsViewEffect
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import kotlinx.coroutines.launch
import timber.log.Timber

class AccountSettingsViewModel constructor(
    private var usersRepository: UsersRepository,
    private var addressRepository: AddressRepository,
    private var userProfileApi: UserProfileAPI,
    private val isTemporalEmail: IsTemporalEmail,
    private val featFlagService: RemoteConfigHelper,
    private val isPhoneNumberVerified: IsPhoneNumberVerified,
    private val authStore: AuthenticationStoreAdapter,
    private val browserTabProvider: CustomTabLauncher,
    private val savedStateHandle: SavedStateHandle,
): ViewModel() {

    /**
     * Holds the empty string rather than null once the user is loaded; updateRut overwrites it and
     * rebuilds the options.
     */
    var currentRut: String? = null
        private set
    private var email: String? = null
    private var phoneNumber: String? = null

    var accountSettingsOptions: MutableLiveData<List<AccountSettingsOption>> = MutableLiveData()
    var addressInfo: MutableLiveData<Pair<String, String>> = MutableLiveData()
    var accountIsVerified: MutableLiveData<Boolean> = MutableLiveData()
    var phoneValidationInfo: MutableLiveData<Pair<Boolean, String?>> = MutableLiveData()

    /**
     * Carries one-shot navigation and verification effects, wrapped in Event so that the view can
     * react to each one once.
     */
    private val _accountSettingViewEffect = MutableLiveData<Event<AccountSettingsViewEffect>>()
    val accountSettingsViewEffect: LiveData<Event<AccountSettingsViewEffect>>
        get() = _accountSettingViewEffect

    /**
     * Publishes whether the stored phone is verified; with no usable phone it logs according to
     * the triggering event and forces false, so observers always receive a value.
     */
    private fun checkIfNeedVerifyAccount(event: VerifyAccountIfRequired.Event) {
        // setupWithUserFromLocalSource stores "" for a missing phone, so blank is treated as
        // absent here, not only null.
        val phone = phoneNumber?.let { it.ifBlank { null } }
        if (phone != null) {
            viewModelScope.launch {
                // viewModelScope runs on the main dispatcher, so setting .value directly is
                // allowed here.
                accountIsVerified.value = isPhoneNumberVerified(PhoneNumber(phone))
            }
        } else {
            when (event) {
                VerifyAccountIfRequired.Event.ON_VIEW_RESUMED -> {
                    Timber.w("phoneNumber is null after view resumed, possibly a race condition")
                }
                VerifyAccountIfRequired.Event.AFTER_PHONE_VALIDATED -> {
                    CrashReporter.log(IllegalStateException("phoneNumber is null, could not verify account"))
                }
                else -> {}
            }
            accountIsVerified.value = false
        }
    }

    /**
     * Rebuilds the full list and replaces the LiveData value; the phone row is always present
     * (empty text when there is no phone), the email row appears only for a non-temporary email,
     * and the RUT row appears only when the remote flag is on.
     */
    private fun createOptions() {
        val options = mutableListOf<AccountSettingsOption>()

        phoneNumber?.let {
            options.add(AccountSettingsOption(R.string.phone_number, it, AccountContactType.PHONE))
        } ?: options.add(AccountSettingsOption(R.string.phone_number, "", AccountContactType.PHONE))

        email?.takeIf { !isTemporalEmail(it) }?.let {
            options.add(AccountSettingsOption(R.string.onboarding_email_button, it, AccountContactType.EMAIL))
        }

        if (isRutEnabled()) {
            options.add(AccountSettingsOption(R.string.rut_edit_navigation_bar_title,  currentRut ?: "", AccountContactType.RUT))
        }

        accountSettingsOptions.value = options
    }

    /**
     * Builds the first line from street plus housing number, for example street "Main" and
     * housingNumber "12" give "Main 12"; with no stored address nothing is posted and the previous
     * value stays.
     */
    private fun getAddressFromDb() {
        val address = addressRepository.get()
        address?.let {
            val line1 = it.run {
                var text = street.orEmpty()
                if (housingNumber.isNotEmpty()) text += " $housingNumber"
                text
            }

            addressInfo.value = Pair(line1, it.locality.orEmpty())
        }
    }

    fun hasAddress() = addressRepository.get() != null

    private fun isRutEnabled(): Boolean = RemoteConfigHelper.getBoolean("is_rut_enabled")

    /**
     * For NotifyViewCreated the user must be loaded first, because the verification check reads
     * phoneNumber.
     */
    fun dispatch(action: AccountSettingsAction) {
        when (action) {
            AccountSettingsAction.NotifyViewCreated -> {
                setupWithUserFromLocalSource()
                startVerificationAccountIfRequired()
            }
            AccountSettingsAction.CreateAddressSelected,
            is AccountSettingsAction.UpdateAddressSelected -> LiveDataUtils.postEvent(
                _accountSettingViewEffect,
                AccountSettingsViewEffect.NavigateToUserAddresses
            )
            AccountSettingsAction.VerifyButtonSelected,
            AccountSettingsAction.PhoneNumberItemSelected ->  startVerificationAccount()
            AccountSettingsAction.DeleteAccountSelected -> onDeleteAccountSelected()
            is VerifyAccountIfRequired -> checkIfNeedVerifyAccount(action.event)
        }
    }

    /**
     * Tries to open the remote-config link in a custom tab; if that throws, it records the error
     * and asks the view to open the same URL in a browser instead.
     */
    private fun onDeleteAccountSelected() {
        val url = RemoteConfigHelper.getString("delete_account_link")
        runCatching { browserTabProvider.open(url) }
            .onFailure {
                CrashReporter.recordException(it, "Error opening delete account link: {$url}")
                LiveDataUtils.postEvent(
                    _accountSettingViewEffect,
                    AccountSettingsViewEffect.LaunchUrlUsingBrowser(url)
                )
            }
    }

    /**
     * If no user matches the stored id, all three fields become empty strings rather than null.
     */
    private fun setupWithUserFromLocalSource() {
        val user = usersRepository.get(authStore.getUserId())

        email = user?.email.orEmpty()
        phoneNumber = user?.phone.orEmpty()
        currentRut = user?.dni.orEmpty()

        createOptions()
    }

    fun requestAddressInformation() {
        getAddressFromDb()
    }

    /**
     * Updates the repository first, then the in-memory phone, so the rebuilt options show the new
     * number.
     */
    fun savePhoneToDb(userId: Int, phone: String, verified: Boolean) {
        usersRepository.updatePhone(userId, phone, verified)
        phoneNumber = phone

        createOptions()
    }

    /**
     * Posts (success, phone) when the API call returns and (false, null) on any exception;
     * postValue is used because the result is set from inside the coroutine.
     */
    fun updateAccount(phoneNumber: String, hash: String? = null, validationCode: String? = null) {
        viewModelScope.launch {
            try {
                val result = userProfileApi.updateAccount(
                        phone = phoneNumber,
                        phoneHash = hash,
                        whatsAppValidationCode = validationCode
                )
                phoneValidationInfo.postValue(result.success to phoneNumber)
            } catch (e: Exception) {
                CrashReporter.log(e)
                phoneValidationInfo.postValue(false to null)
            }
        }
    }

    /**
     * Missing extras default to false and "my account".
     */
    private fun startVerificationAccount() {
        val isFromDeepLink = savedStateHandle.get<Boolean>(AccountSettingsNavigation.Extras.IS_FROM_DEEP_LINK.rawValue) ?: false
        val source = savedStateHandle.get<String>(AccountSettingsNavigation.Extras.SOURCE.rawValue) ?: "my account"

        LiveDataUtils.postEvent(_accountSettingViewEffect, AccountSettingsViewEffect.StartPhoneVerification(isFromDeepLink, source))
    }

    /**
     * Runs only when the SHOULD_VERIFY_PHONE extra is true. A known phone starts verification only
     * after it is found unverified, which happens asynchronously. A blank phone starts
     * verification right away.
     */
    private fun startVerificationAccountIfRequired() {
        val shouldVerifyPhone = savedStateHandle.get<Boolean>(AccountSettingsNavigation.Extras.SHOULD_VERIFY_PHONE.rawValue)
        if (shouldVerifyPhone == true) {
            val phone = phoneNumber?.let { it.ifBlank { null } }
            if (phone != null) {
                viewModelScope.launch {
                    if (!isPhoneNumberVerified(PhoneNumber(phone)))
                        startVerificationAccount()
                }
            } else {
                Timber.d("phoneNumber is null, starting verification anyway")
                startVerificationAccount()
            }
        }
    }

    fun updateRut(newRutValue: String) {
        currentRut = newRutValue
        createOptions()
    }
}
