/*
 * Shows a phone-verification card whose texts come from fragment arguments, with one button that
 * starts WhatsApp verification and one that hands off to phone-number verification. On view
 * creation the arguments are read, a view event is tracked and the buttons are bound. A WhatsApp
 * tap asks the view model for validation info, and each state it emits is rendered. A successful
 * result passes its code and link to the host's listener, while a failure restores the button and
 * shows an error dialog. The host must call setVerifyWithPhoneListener before the view is created,
 * because several paths call the listener without checking that it has been set.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import analytics.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import app.core.DeviceUtils
import app.crash.CrashReporter
import app.dialog2.AlertDialogHelper
import app.ui.binding.WhatsappPhoneValidationBinding
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.phonevalidation.WhatsAppValidationInfo
import cl.lorviria.panicbuttonandroid.app.infrastructure.analytics.PhoneValidationEvents
import cl.lorviria.panicbuttonandroid.app.infrastructure.phonevalidation.WhatsAppPhoneValidationService
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.datasources.api.PhoneValidationApi
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.infrastructure.PhoneValidationAnalytics

class WhatsAppPhoneValidationFragment : Fragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that
     * window makes requireNotNull throw.
     */
    private var _binding: WhatsappPhoneValidationBinding? = null
    private val binding get() = requireNotNull(_binding)

    /**
     * The factory wires the WhatsApp service over the validation API, plus the analytics helper,
     * into the view model the first time it is accessed.
     */
    private val viewModel: WhatsAppPhoneValidationViewModel by viewModels {
        WhatsAppValidationViewModelFactory(
            WhatsAppPhoneValidationService(PhoneValidationApi()),
            PhoneValidationAnalytics(),
        )
    }
    private lateinit var verifyWithPhoneListener: VerifyWithPhoneListener
    /**
     * Blocks duplicate WhatsApp requests. It is reset only on failure, so after a success further
     * taps are ignored.
     */
    private var isGettingValidationInfo = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = WhatsappPhoneValidationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment instance itself may
        // outlive it.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If any required string argument is missing, the catch runs instead of bindViews, so the
        // texts and click handlers are never set, but the state observer below is still
        // registered.
        try {
            val title = arguments?.getString(ARG_TITLE)
                ?: throw IllegalArgumentException("title argument was not received")
            val description = arguments?.getString(ARG_DESCRIPTION)
                ?: throw IllegalArgumentException("description argument was not received")
            val whatsAppButtonText = arguments?.getString(ARG_WHATSAPP_BUTTON_TEXT)
                ?: throw IllegalArgumentException("whatsAppButtonText argument was not received")
            val phoneButtonText = arguments?.getString(ARG_PHONE_BUTTON_TEXT)
                ?: throw IllegalArgumentException("phoneButtonText argument was not received")
            val source = arguments?.getString(ARG_SOURCE)
                ?: throw IllegalArgumentException("source argument was not received")
            // getBoolean returns false when the key is absent or was stored as null; the elvis
            // only covers a missing arguments bundle.
            val deepLink = arguments?.getBoolean(ARG_DEEP_LINK) ?: false
            trackViewedPhoneValidationCardEvent(source, deepLink)
            bindViews(
                title = title,
                description = description,
                whatsAppButtonText = whatsAppButtonText,
                phoneButtonText = phoneButtonText,
            )
        } catch (exception: IllegalArgumentException) {
            // The listener call below throws if the host has not set it yet, because the property
            // is lateinit.
            CrashReporter.logException(exception)
            verifyWithPhoneListener.onInvalidArguments()
        }
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so render
        // never reads a nulled binding.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            render(viewState)
        }
    }

    private fun bindViews(
        title: String,
        description: String,
        whatsAppButtonText: String,
        phoneButtonText: String,
    ) = with(binding) {
        this.title.text = title
        this.description.text = description
        verifyButton.text = whatsAppButtonText
        verifyWithPhoneNumberButton.text = phoneButtonText

        // These source strings name the tapped button and are separate from the source argument
        // tracked when the card is viewed.
        verifyButton.onClick = {
            trackStartVerifyPhoneEvent(source = "whatsapp")
            onVerifyWithWhatsAppClicked()
        }
        verifyWithPhoneNumberButton.onClick = {
            trackStartVerifyPhoneEvent(source = "phone number")
            onVerifyWithPhoneNumberClicked()
        }
    }

    private fun onVerifyWithPhoneNumberClicked() {
        // Unlike the other listener calls, this one checks initialization, so a tap before the
        // host sets the listener does nothing.
        if (!::verifyWithPhoneListener.isInitialized) return
        verifyWithPhoneListener.verifyWithPhoneNumber()
    }

    private fun onVerifyWithWhatsAppClicked() {
        // The flag is set only after the request is issued; while it is true, repeated taps return
        // here.
        if (isGettingValidationInfo) return
        // The device language code is forwarded unchanged to the view model's request.
        val languageCode = DeviceUtils.getLanguageCode()
        viewModel.requestValidationInfo(languageCode)
        isGettingValidationInfo = true
    }

    private fun render(viewState: ViewState) {
        when (viewState) {
            ViewState.Loading -> {
                binding.verifyButton.showLoading()
            }
            is ViewState.ValidationInfoObtainedSuccessfully -> {
                trackReceivedWhatsAppCode(received = true)
                continueValidationProcessWith(viewState.info)
            }
            ViewState.GetValidationInfoFailed -> {
                trackReceivedWhatsAppCode(received = false)
                // Resetting the flag and restoring the button content lets the user retry after a
                // failure.
                isGettingValidationInfo = false
                binding.verifyButton.showContent()
                showErrorAlertDialog()
            }
        }
    }

    private fun continueValidationProcessWith(validationInfo: WhatsAppValidationInfo) {
        verifyWithPhoneListener.onWhatsAppValidationInfoObtained(
            code = validationInfo.code,
            whatsappLink = validationInfo.link,
        )
    }

    private fun trackStartVerifyPhoneEvent(source: String) =
        trackEvent(PhoneValidationEvents.StartVerifyPhone(source))
    private fun trackViewedPhoneValidationCardEvent(source: String, deepLink: Boolean) =
        trackEvent(PhoneValidationEvents.ViewedVerifyPhoneCard(source, deepLink))
    private fun trackReceivedWhatsAppCode(received: Boolean) =
        trackEvent(PhoneValidationEvents.ReceivedWhatsAppCode(received))
    /**
     * Every event from this screen goes to the Amplitude provider.
     */
    private fun trackEvent(event: AnalyticsEvent) {
        Analytics.trackEvent(AnalyticsProvider.AMPLITUDE, event)
    }

    private fun showErrorAlertDialog() {
        // The dialog can be cancelled, and its OK action is empty, so dismissing it just returns
        // to the card.
        AlertDialogHelper.createResourceDialog(
            context = requireContext(),
            titleResId = R.string.oops,
            messageResId = R.string.an_error_occurred_try_again,
            canCancel = true,
            positiveAction = R.string.ok to {},
        )
    }

    /**
     * Must be called before the view is created so that argument failures and WhatsApp results can
     * reach the host.
     */
    fun setVerifyWithPhoneListener(listener: VerifyWithPhoneListener) {
        this.verifyWithPhoneListener = listener
    }

    interface VerifyWithPhoneListener {
        fun verifyWithPhoneNumber()
        fun onWhatsAppValidationInfoObtained(code: String, whatsappLink: String)
        fun onInvalidArguments()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_WHATSAPP_BUTTON_TEXT = "whatsapp_button_text"
        private const val ARG_PHONE_BUTTON_TEXT = "phone_button_text"
        private const val ARG_SOURCE = "source"
        private const val ARG_DEEP_LINK = "deep_link"

        /**
         * The source and deepLink parameters are nullable: a null source later fails the
         * required-argument check in onViewCreated, and a null deepLink is read back as false.
         */
        @JvmStatic
        fun newInstance(
            title: String,
            description: String,
            whatsAppButtonText: String,
            phoneButtonText: String,
            source: String?,
            deepLink: Boolean?,
        ): WhatsAppPhoneValidationFragment =
            WhatsAppPhoneValidationFragment().apply {
                arguments = bundleOf(
                    ARG_TITLE to title,
                    ARG_DESCRIPTION to description,
                    ARG_WHATSAPP_BUTTON_TEXT to whatsAppButtonText,
                    ARG_PHONE_BUTTON_TEXT to phoneButtonText,
                    ARG_SOURCE to source,
                    ARG_DEEP_LINK to deepLink,
                )
            }
    }
}
