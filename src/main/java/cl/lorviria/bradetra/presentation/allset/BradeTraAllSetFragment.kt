/*
 * Shows the all-set screen with an up-navigation toolbar, a button and a checkbox, and passes each
 * input to BradeTraAllSetViewModel as an action. Continue comes back as a Default effect, which
 * closes the screen through popOrFinishFragment. Checkbox changes go to the view model and return
 * no effect. The effect observer is registered before the views are wired.
 */
package cl.lorviria.bradetra.presentation.allset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.databinding.CheckableToolbarBinding
import app.events.EventObserver
import extensions.isNavigationBlocked
import app.ui.util.popOrFinishFragment
import bradetra.modules.BradeTraViewModelModule
import app.ui.view.FragmentToolbarConfig
import app.ui.view.setUpOwnedToolbar

class BradeTraAllSetFragment : Fragment() {

    private val viewModel by viewModels<BradeTraAllSetViewModel> {
        BradeTraViewModelModule.createSettingsViewModelFactory(requireContext())
    }

    private var binding: CheckableToolbarBinding? = null
    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val requireBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = CheckableToolbarBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewStates()
        setupViews()
    }

    private fun observeViewStates() {
        viewModel.viewEffect.observe(viewLifecycleOwner, EventObserver(::handleViewEffect))
    }

    private fun setupViews() = with(requireBinding) {
        setupTopBar()
        button.onClick = { viewModel.dispatch(BradeTraAllSetAction.Continue) }
        // Fires on every check change, so each toggle starts its own save in the view model.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.dispatch(BradeTraAllSetAction.DontShowAgainSelected(isChecked))
        }
    }

    private fun setupTopBar() = requireBinding.toolbar.also { toolbar ->
        setUpOwnedToolbar(
            toolbar,
            FragmentToolbarConfig.createNavigationOnlyConfig(FragmentToolbarConfig.createUpNavigation())
        )
    }

    private fun handleViewEffect(viewEffect: BradeTraAllSetViewEffect) {
        // While isNavigationBlocked() returns true, the Default effect is dropped and the screen
        // stays open.
        when (viewEffect) {
            is BradeTraAllSetViewEffect.Default -> if (!isNavigationBlocked()) popOrFinishFragment()
        }
    }
}
