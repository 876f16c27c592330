/*
 * Shows the activation screen from a toolbar-with-button layout and sends each button tap to the
 * view model as Confirm. When the view model answers with Finish, the fragment finishes the whole
 * host activity, not only itself. The binding exists only between onCreateView and onDestroyView.
 */
package cl.lorviria.bradetra.presentation.activate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.databinding.ToolbarWithButtonBinding
import app.events.EventObserver
import bradetra.modules.BradeTraViewModelModule

class ActivateBradeTraFragment : Fragment() {

    /**
     * The factory lambda runs lazily on first access, which happens in onViewCreated once the
     * fragment is attached and requireContext is valid.
     */
    private val viewModel by viewModels<ActivateBradeTraViewModel> {
        BradeTraViewModelModule.createReportsViewModelFactory(requireContext())
    }

    private var binding: ToolbarWithButtonBinding? = null
    private val requireBinding get() = requireNotNull(binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ToolbarWithButtonBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not kept alive while the fragment instance
        // lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Tied to viewLifecycleOwner, so observation ends with the view rather than with the
        // fragment.
        viewModel.viewEffect.observe(viewLifecycleOwner, EventObserver(::handleViewEffect))
    }

    private fun setupViews() = with(requireBinding) {
        button.onClick = { viewModel.dispatch(ActivateBradeTraAction.Confirm) }
    }

    private fun handleViewEffect(viewEffect: ActivateBradeTraViewEffect) {
        when (viewEffect) {
            ActivateBradeTraViewEffect.Finish -> requireActivity().finish()
        }
    }
}
