/*
 * Hosts a report settings screen that renders view-model state into a list, a search field and
 * loading or error views, and turns clicks and typing into view-model actions. The binding exists
 * only between onCreateView and onDestroyView. setup runs after the view is created: it binds
 * listeners, observes state and effects with the view's lifecycle, and then dispatches
 * ViewCreated. Navigation effects either open a details activity or ask the user to confirm
 * leaving.
 */
package cl.lorviria.usersettings.presentation.reportsettings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.reportsettings.adapter.ReportSettingsAdapter
import databinding.ReportSettingsBinding
import app.dialog2.AlertDialogHelper
import app.dialog2.DialogContent
import app.dialog2.DialogStyle
import app.events.EventObserver
import app.reportsettings.ReportSettingsViewModelFactory
import navigation.EntryPoints
import resources.R
import strings.ReportSettingsStrings
import app.ui.view.FragmentToolbarConfig
import app.ui.view.KeyboardUtils
import app.ui.view.setUpOwnedToolbar

/**
 * A given factoryProducer replaces the default view-model factory. newInstance never passes one.
 */
class ReportSettingsFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null,
) : Fragment() {
    /**
     * Non-null only while the view exists. Every access goes through requireBinding.
     */
    private var binding: ReportSettingsBinding? = null

    // Falls back to the module's factory when no factory producer is given
    private val viewModel: ReportSettingsViewModel by viewModels(
        factoryProducer = {
            factoryProducer?.invoke()
                ?: ReportSettingsViewModelFactory.create(
                    requireContext(),
                    this,
                    arguments,
                )
        },
    )
    /**
     * Built once per fragment instance, so it outlives view recreation. bindViews reattaches it to
     * each new RecyclerView.
     */
    private val adapter: ReportSettingsAdapter by lazy {
        ReportSettingsAdapter(::onItemModelSelected)
    }

    /**
     * Each flag is set on every state. Loading shows only the progress view, Error only the empty
     * state, and Loaded only the search container plus refreshed items. Any other state hides all
     * three.
     */
    private fun handleViewState(viewState: ReportSettingsState) {
        requireBinding().progressView.isVisible = viewState == ReportSettingsState.Loading
        requireBinding().emptyState.root.isVisible = viewState == ReportSettingsState.Error
        requireBinding().searchContainer.isVisible = viewState is ReportSettingsState.Loaded
        if (viewState is ReportSettingsState.Loaded) {
            adapter.update(viewState.uiModels)
        }
    }

    private fun onItemModelSelected(item: ReportSettingsItemUiModel) {
        viewModel.dispatch(ReportSettingsAction.ItemSelected(item))
    }

    private fun setupToolbar() {
        setUpOwnedToolbar(
            requireBinding().toolbar,
            FragmentToolbarConfig.createTitleConfig(
                requireContext(),
                ReportSettingsStrings.TITLE,
            ),
        )
    }

    private fun observeViewModel() {
        viewModel.viewState.observe(
            viewLifecycleOwner,
            ::handleViewState,
        )

        viewModel.viewEffect.observe(
            viewLifecycleOwner,
            EventObserver(::handleViewEffect),
        )
    }

    private fun bindViews() {
        requireBinding().recyclerView.layoutManager = LinearLayoutManager(requireContext())
        requireBinding().recyclerView.adapter = adapter
        requireBinding().emptyState.button.setOnClickListener {
            viewModel.dispatch(ReportSettingsAction.ReloadRequested)
        }

        // Returns true, consuming the event, only for IME_ACTION_DONE. Other actions return false,
        // so their default handling still runs.
        requireBinding().searchField.setOnEditorActionListener { view, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE).also { isDone ->
                if (isDone) {
                    KeyboardUtils.hideKeyboard(requireContext(), view)
                }
            }
        }

        // The watcher keeps the binding current at this call. A new one is registered for each
        // created view.
        requireBinding().searchField.addTextChangedListener(
            SearchTextWatcher(
                binding = requireBinding(),
                fragment = this@ReportSettingsFragment,
            ),
        )

        // Clearing the text fires the watcher, which hides this icon and dispatches an empty
        // query.
        requireBinding().closeIcon.setOnClickListener {
            requireBinding().searchField.setText("")
        }
    }

    private fun showExitDialog() {
        AlertDialogHelper.createDialogWithCallbacks(
            requireContext(),
            DialogContent.ResourceContent(R.string.dialog_warning_title_exit),
            DialogContent.ResourceContent(R.string.dialog_warning_msg_exit),
            android.R.string.ok,
            negativeAction = android.R.string.cancel to null,
            style = DialogStyle.BASIC_RED,
            positiveCallback = {
                activity?.finish()
            },
        )
    }

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): ReportSettingsBinding = binding!!

    /**
     * ViewCreated is dispatched last, after the toolbar, listeners and observers are in place.
     */
    private fun setup() {
        setupToolbar()
        bindViews()
        observeViewModel()
        viewModel.dispatch(ReportSettingsAction.ViewCreated)
    }

    /**
     * Effects arrive through EventObserver. NavigateBack does not pop the screen; it opens a
     * dialog whose OK finishes the activity and whose cancel does nothing.
     */
    private fun handleViewEffect(navigation: ReportSettingsNavigation) {
        when (navigation) {
            is ReportSettingsNavigation.NavigateToDetails -> {
                startActivity(
                    EntryPoints.createIntent(
                        requireContext(),
                        navigation.reportTypeId,
                        navigation.reportTypeName,
                    ),
                )
            }

            ReportSettingsNavigation.NavigateBack -> {
                showExitDialog()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ReportSettingsBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * Dropping the binding here stops requireBinding from reaching a destroyed view. Observers
     * tied to viewLifecycleOwner are removed with it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Dispatched on every resume, including a return from the details activity, not only the
     * first.
     */
    override fun onResume() {
        super.onResume()
        viewModel.dispatch(ReportSettingsAction.ViewResumed)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    private class SearchTextWatcher(
        private val binding: ReportSettingsBinding,
        private val fragment: ReportSettingsFragment,
    ) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int,
        ) {
            // Hidden when the text is null, empty or only whitespace. For example, "  " hides the
            // icon.
            binding.closeIcon.isGone = s == null || s.isBlank()
            // The raw text is sent untrimmed, so "  " still dispatches a two-space query.
            fragment.viewModel.dispatch(ReportSettingsAction.FilterQueryChanged(s))
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    companion object {
        /**
         * Uses the default factory, which receives this bundle as the fragment's arguments.
         */
        fun newInstance(bundle: Bundle?) =
            ReportSettingsFragment().apply {
                arguments = bundle
            }
    }
}
