/*
 * Collects the email of the account to connect and mirrors the validation state held by a view
 * model shared across the host activity. The view is inflated in onCreateView, wired in
 * onViewCreated through setup, and the binding is cleared in onDestroyView, so binding may only be
 * read between those two calls. Typing reaches the view model as EmailChanged, and each emitted
 * view state sets the logo, title, button enablement, error text and prefilled email. Tapping the
 * enabled button dispatches ConnectAccountSelected, and view effects either navigate onward or
 * finish the activity.
 */
package cl.lorviria.brireno.presentation.myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.binding4.TextFormBinding
import app.events.EventObserver
import app.ui.util.findNavControllerOrNull
import resources.R
import util.ImageLoader
import util.ToolbarHelper
import app.ui.view.TextWatcherHelper.addDebouncedTextWatcher
import app.solreno.ConnectAppAccountViewModelFactoryProvider

/**
 * Step of the connect account flow that asks the user for the email of the account to connect.
 */
class ConnectAppAccountFormFragment(factoryProducer: (() -> ViewModelProvider.Factory)? = null) :
    Fragment() {

    /**
     * Scoped to the host activity, so every fragment of the flow in that activity gets the same
     * instance. An injected factoryProducer wins; otherwise the provider builds a factory from the
     * activity's intent extras.
     */
    private val viewModel: ConnectAppAccountViewModel by activityViewModels(
        factoryProducer = {
            factoryProducer?.invoke() ?: ConnectAppAccountViewModelFactoryProvider
                .createViewModelFactory(requireContext(), this, activity?.intent?.extras)
        }
    )
    private var _binding: TextFormBinding? = null
    /**
     * Throws IllegalArgumentException when read before onCreateView or after onDestroyView.
     */
    private val binding get() = requireNotNull(_binding)

    private fun setup() {
        setupViews()
        observeViewState()
    }

    private fun setupViews() {
        ToolbarHelper.setupToolbar(
            binding.toolbar,
            getString(R.string.connected_apps_top_bar_title),
            activity as? AppCompatActivity
        )
        setupEmailInput()
        binding.button.setOnClickListener {
            // The button is enabled only while the view state reports a valid email, so this
            // dispatches only a validated value.
            if (it.isEnabled) {
                binding.inputLayout.editText?.text?.toString()?.let { email ->
                    viewModel.dispatch(ConnectAppAccountAction.ConnectAccountSelected(email))
                }
            }
        }
    }

    private fun setupEmailInput() {
        val inputLayout = binding.inputLayout
        inputLayout.isHintEnabled = false
        inputLayout.editText?.let { editText ->
            // Reports the typed email once the input has been idle for the given delay
            editText.addDebouncedTextWatcher(1000L) { email ->
                viewModel.dispatch(ConnectAppAccountAction.EmailChanged(email))
            }
        }
    }

    private fun observeViewState() {
        viewModel.connectAppAccountViewState.observe(viewLifecycleOwner) { viewState ->
            viewState?.appInfoToConnect?.let { appInfo ->
                if (binding.imageEnd.drawable == null) {
                    ImageLoader.load(binding.imageEnd, appInfo.logoUrl)
                }
            }

            // A null state or null email yields an empty string inside the description.
            val email = viewState?.lorviriaUserEmail.orEmpty()
            val description = getString(R.string.connected_apps_form_description, email)
            // Assigns only on change, so repeated emissions with the same email leave the title
            // untouched.
            if (binding.title.text != description) {
                binding.title.text = description
            }

            val validEmail = viewState?.isValidEmail
            // Null validity counts as not valid, so only true enables the button.
            binding.button.isEnabled = validEmail ?: false

            // Null counts as not invalid. Traced: null gives a disabled button and no error, false
            // gives a disabled button with the error, and true gives an enabled button with no
            // error.
            val isEmailInvalid = validEmail?.not() ?: false
            with(binding.inputLayout) {
                isErrorEnabled = isEmailInvalid
                error = if (isEmailInvalid) {
                    getString(R.string.connected_apps_email_error)
                } else null
            }

            viewState?.appToConnect?.externalUserName?.let { email ->
                val editText = binding.inputLayout.editText
                // setText notifies text watchers, so skipping equal values keeps an unchanged
                // email from being sent back as another EmailChanged.
                if (editText?.text?.toString() != email) {
                    editText?.setText(email)
                }
            }
        }
        // ShowConfirmation navigates only if a NavController is found, CloseScreen finishes the
        // host activity, and any other effect is ignored.
        viewModel.connectAppAccountViewEffect.observe(
            viewLifecycleOwner,
            EventObserver { viewEffect ->
                when (viewEffect) {
                    is ConnectAppAccountViewEffect.ShowConfirmation -> {
                        val directions = ConnectAccountErrorNavigation.navigationAction
                        findNavControllerOrNull()?.navigate(directions)
                    }
                    is ConnectAppAccountViewEffect.CloseScreen -> activity?.finish()
                    else -> Unit
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        return TextFormBinding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so the old views can be collected while the fragment instance lives
        // on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because the observers need viewLifecycleOwner, which exists only once the view
        // is created.
        setup()
    }

    companion object
}
