/*
 * Shows an address search form that sends its text to a view model, with a debounce, as search
 * actions. The suggestions that come back fill a list adapter, and a progress bar follows the
 * loading state. When the view model emits a navigate-back effect, the chosen suggestion is
 * written to saved state under a fixed key and the screen pops or finishes. The binding exists
 * only between onCreateView and onDestroyView. onViewCreated wires the search last, after the
 * state and effect observers are registered.
 */
package cl.lorviria.useraddresses.presentation.suggestions

import app.addresssuggestions.AddressSuggestionsFragmentArgs
import app.addresssuggestions.AddressSuggestionsViewModelFactoryProvider
import app.suggestions.adapter.SuggestionAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.screens.binding.FormScreenBinding
import app.events.EventObserver
import res.R
import timber.log.Timber
import app.ui.view.TextWatcherHelper
import app.ui.view.getActivityExtras
import app.ui.view.setUpToolbarWithTitle
import app.ui.util.popOrFinishFragment
import app.ui.util.setSavedStateValue

class AddressSuggestionsFragment : Fragment() {

  private var binding: FormScreenBinding? = null

  /**
   * Throws if read before onCreateView or after onDestroyView.
   */
  private val nonNullBinding: FormScreenBinding
    get() = binding!!

  private val args: AddressSuggestionsFragmentArgs by navArgs()

  /**
   * The factory gets this fragment as owner, together with the host activity's extras.
   */
  private val viewModel by viewModels<AddressSuggestionsViewModel> {
    AddressSuggestionsViewModelFactoryProvider.createViewModelFactory(
      context = requireContext(),
      owner = this,
      bundle = getActivityExtras()
    )
  }

  private val adapter by lazy { SuggestionAdapter() }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FormScreenBinding.inflate(inflater, container, false)
    return nonNullBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the fragment keeps no view references once its view is gone.
    binding = null
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    setupToolbar()
    setupRecyclerView()
    observeViewState()
    setupSearch()
  }

  private fun handleSelectedAddress(effect: ViewEffect.NavigateBackWithResult) {
    // With a null suggestion nothing is saved, but the screen still closes.
    effect.selectedSuggestionItem?.let({ item ->
      val isSet: Boolean =
        setSavedStateValue(key = "selected_address_suggestion_item", value = item)
      if (!isSet) {
        Timber.w("Could not set suggestion item to savedStateHandle")
        // let is inline, so this return leaves handleSelectedAddress itself, and the screen stays
        // open when saving fails.
        return
      }
    })
    popOrFinishFragment {
      Timber.w("Finishing screen because could not find navigation controller")
    }
  }

  private fun handleViewEffect(effect: ViewEffect) {
    // Only NavigateBackWithResult is acted on; every other effect is ignored.
    when (effect) {
      is ViewEffect.NavigateBackWithResult -> handleSelectedAddress(effect)
      else -> Unit
    }
  }

  private fun observeViewState() {
    viewModel.viewState.observe(viewLifecycleOwner, ::handleViewState)
    // EventObserver wraps the handler for one-off effects, so they are kept apart from the state
    // stream.
    viewModel.viewEffect.observe(viewLifecycleOwner, EventObserver(::handleViewEffect))
  }

  private fun handleViewState(state: ViewState) {
    Timber.d("Loaded viewState {${state.toStateName()}}")
    // The bar is visible only while the state reports loading and is hidden otherwise.
    nonNullBinding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
    when (state) {
      is ViewState.Initial -> {
        // Initial focuses the input as well as showing its list. LoadingState leaves the current
        // list in place.
        nonNullBinding.inputContainer.editText?.requestFocus()
        adapter.submitList(state.uiModels)
      }
      is ViewState.LoadingState -> Unit
      is ViewState.SuggestionsLoaded -> adapter.submitList(state.uiModels)
      is ViewState.ErrorLoadingSuggestions -> adapter.submitList(state.uiModels)
    }
  }

  private fun setupRecyclerView() {
    nonNullBinding.labelView.adapter = adapter
  }

  private fun setupSearch() {
    val editText = nonNullBinding.inputContainer.editText ?: return

    with(TextWatcherHelper) {
      // Each change of the text dispatches a SearchTextChanged action to the view model, with a
      // 1000 ms debounce.
      editText.addDebouncedTextWatcher(
      debounceMillis = 1000L,
      onAfterTextChanged = { searchText ->
        viewModel.dispatch(action = AddressSuggestionsAction.SearchTextChanged(text = searchText))
        Timber.e(searchText)
      }
    ) }

    // Runs after the watcher is attached, so the initial address goes through the same path as
    // typed text.
    editText.setText(args.initialAddress)
  }

  private fun setupToolbar() {
    val toolbar: Toolbar = nonNullBinding.toolbar
    // Falls back to the generic addresses title when no title argument was passed.
    val title: String = args.title ?: getString(R.string.my_addresses_title)

    setUpToolbarWithTitle(toolbar, title, true)
  }

  companion object
}
