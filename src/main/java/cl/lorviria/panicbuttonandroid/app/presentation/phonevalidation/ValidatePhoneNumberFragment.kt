/*
 * Shows the signed-in user's stored phone number. Tapping the confirm button opens the
 * call-verification screen, and the number and hash it returns go to the view model. The view
 * model's result comes back through phoneVerificationComplete. On success the number is saved to
 * the verified list and the listener hears success; on failure it hears failure. Tapping puts the
 * button into loading, and every failure path calls enableVerifyButton, but success leaves it
 * loading.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.Analytics
import analytics2.AnalyticsProvider2
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.data.network.apis.profile.UserProfileAPI
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.presentation.phonecall.RegisterPhoneByCallActivity
import app.ui.binding.ValidatePhoneNumberBinding
import app.ui.extensions.setGone
import util2.notContains
import java.util.Locale

class ValidatePhoneNumberFragment : Fragment() {

    /**
     * Built lazily on first access, which happens in onViewCreated. Each factory gets a new
     * UserProfileAPI and the repository returned by RepositoryProvider.
     */
    private val viewModel: ValidatePhoneNumberViewModel by viewModels {
        ValidatePhoneNumberViewModelFactory(
            RepositoryProvider.provideUsersRepository(),
            UserProfileAPI()
        )
    }

    private var _binding: ValidatePhoneNumberBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; outside that window requireNotNull
     * throws IllegalArgumentException.
     */
    private val binding: ValidatePhoneNumberBinding get() = requireNotNull(_binding)
    /**
     * Read once from the "Source" argument; when it is absent, taps are not tracked.
     */
    private var source: String? = null
    /**
     * Null until setCompletionListener is called, so results arriving before then reach no
     * listener, though a success still saves the number.
     */
    private var listener: Listener? = null

    interface Listener {
        fun onVerificationSuccess()
        fun onVerificationFailed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = arguments?.getString("Source")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = ValidatePhoneNumberBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view; the view model outlives it and can still post a result for
        // the next view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        // LiveData hands its latest value to a new observer, so a recreated view reports the last
        // result to the listener again.
        setupObserver()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores results for other request codes. Non-OK results and results with no data (the
        // user left the call screen) only re-enable the button.
        if (requestCode == REQUEST_CODE_EDIT_PHONE && resultCode == Activity.RESULT_OK && data != null) {
            val phoneNumber = data.getStringExtra("phone_number")
            val hash = data.getStringExtra("hash")
            validateResultData(phoneNumber, hash)
        } else if (requestCode == REQUEST_CODE_EDIT_PHONE) {
            enableVerifyButton()
        }
    }

    private fun setupObserver() {
        // True reaches the listener as success; false, posted for a failed update, as failure.
        viewModel.phoneVerificationComplete.observe(viewLifecycleOwner) { isVerified ->
            notifyVerificationComplete(isVerified)
        }
    }

    private fun bindViews() {
        updatePhoneNumberText()
        // The button stays in its loading state until a failure path calls enableVerifyButton.
        binding.confirmPhoneNumber.onClick = {
            binding.confirmPhoneNumber.showLoading()
            with(Intent(requireContext(), RegisterPhoneByCallActivity::class.java)) {
                startActivityForResult(this, REQUEST_CODE_EDIT_PHONE)
            }
            source?.let { trackVerifyPhoneNumber(it) }
        }
    }

    private fun enableVerifyButton() {
        binding.confirmPhoneNumber.showContent()
    }

    /**
     * Reads the phone stored for the current user id; the result may be null.
     */
    private fun getPhoneNumber(): String? = viewModel.getPhoneNumberForUser(AuthenticationStore.getUserId())

    private fun notifyVerificationComplete(result: Boolean) {
        if (result) {
            // The server has taken the number, and the view model has stored it as the user's phone.
            getPhoneNumber()?.let { updateVerifiedPhoneInSharedPreferences(it) }
            listener?.onVerificationSuccess()
        } else {
            enableVerifyButton()
            listener?.onVerificationFailed()
        }
    }

    private fun trackVerifyPhoneNumber(source: String) {
        // "Source" lowercases to "source", so a source of "settings" sends {"source": "settings"}
        // with the event.
        val key = "Source".lowercase(Locale.getDefault())
        val data = mapOf(key to source)
        Analytics.trackEventWithMap(
            trackWith = AnalyticsProvider2.AMPLITUDE,
            event = "start_verify_phone_number",
            map = data
        )
    }

    /**
     * A null number and an empty number both run setGone on the number and its icon. An empty
     * number is then still written into the text field.
     */
    private fun updatePhoneNumberText() {
        val phoneNumber = getPhoneNumber()
        phoneNumber?.let {
            if (it.isEmpty()) {
                binding.phoneNumber.setGone()
                binding.phoneImage.setGone()
            }
            binding.phoneNumber.setText(it)
        } ?: run {
            binding.phoneNumber.setGone()
            binding.phoneImage.setGone()
        }
    }

    private fun updateUserPhone(phoneNumber: String, hash: String) {
        // The verified list is updated only once the server has taken the number.
        viewModel.updateUserPhone(AuthenticationStore.getUserId(requireContext()), phoneNumber, hash)
    }

    private fun updateVerifiedPhoneInSharedPreferences(phoneNumber: String) {
        // The list is saved back even when the number was already in it.
        val verifiedPhoneNumbers = AuthenticationStore.getVerifiedPhoneNumbers(requireContext())
        if (verifiedPhoneNumbers.notContains(phoneNumber)) {
            verifiedPhoneNumbers.add(phoneNumber)
        }
        AuthenticationStore.saveVerifiedPhoneNumbers(
            requireContext(), verifiedPhoneNumbers
        )
    }

    private fun validateResultData(phoneNumber: String?, hash: String?) {
        // Both values must be non-empty. For example, a phone number with an empty hash gives a
        // failure callback and makes no network call.
        if (phoneNumber.isNullOrEmpty() || hash.isNullOrEmpty()) {
            enableVerifyButton()
            listener?.onVerificationFailed()
            return
        }

        updateUserPhone(phoneNumber, hash)
    }

    fun setCompletionListener(listener: Listener) {
        // Holds a single listener, so a later call replaces the earlier one.
        this@ValidatePhoneNumberFragment.listener = listener
    }

    companion object {
        private const val REQUEST_CODE_EDIT_PHONE = 91
    }
}
