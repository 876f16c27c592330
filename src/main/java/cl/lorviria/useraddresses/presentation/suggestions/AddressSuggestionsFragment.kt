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
import ui.getActivityExtras
import ui.setUpToolbarWithTitle
import app.ui.util.popOrFinishFragment
import util.setSavedStateValue

class AddressSuggestionsFragment : Fragment() {

  private var binding: FormScreenBinding? = null

  /**
   * Valid only between onCreateView and onDestroyView; any other access throws.
   */
  private val nonNullBinding: FormScreenBinding
    get() = binding!!

  private val args: AddressSuggestionsFragmentArgs by navArgs()

  private val viewModel by viewModels<AddressSuggestionsViewModel> {
    AddressSuggestionsViewModelFactoryProvider.createViewModelFactory(
      context = requireContext(),
      owner = this,
      defaultArgs = getActivityExtras(this)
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
    // Cleared so the destroyed view hierarchy is not kept alive by the fragment.
    binding = null
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // Observers are attached before setupSearch, so states triggered by the initial text are
    // rendered.
    setupToolbar()
    setupRecyclerView()
    observeViewState()
    setupSearch()
  }

  private fun handleSelectedAddress(effect: AddressSuggestionsViewEffect.NavigateBackWithResult) {
    // `let` is inline, so this `return` leaves the whole method and skips the pop. The screen
    // stays open when the result cannot be stored. A null item pops with no result.
    effect.selectedSuggestionItem?.let({ item ->
      val isSet: Boolean =
        setSavedStateValue(key = "selected_address_suggestion_item", value = item)
      if (!isSet) {
        Timber.w("Could not set suggestion item to savedStateHandle")
        return
      }
    })
    popOrFinishFragment {
      Timber.w("Finishing screen because could not find navigation controller")
    }
  }

  private fun handleViewEffect(effect: AddressSuggestionsViewEffect) {
    when (effect) {
      is AddressSuggestionsViewEffect.NavigateBackWithResult -> handleSelectedAddress(effect)
      else -> Unit
    }
  }

  private fun observeViewState() {
    // Tied to viewLifecycleOwner so no callback touches the binding after onDestroyView.
    viewModel.viewState.observe(viewLifecycleOwner, ::handleViewState)
    viewModel.viewEffect.observe(viewLifecycleOwner, EventObserver(::handleViewEffect))
  }

  private fun handleViewState(state: AddressSuggestionsViewState) {
    Timber.d("Loaded viewState {${state.toStateName()}}")
    nonNullBinding.loadingView.visibility = if (state.isLoading()) View.VISIBLE else View.GONE
    when (state) {
      is AddressSuggestionsViewState.InitialState -> {
        nonNullBinding.inputLayout.editText?.requestFocus()
        adapter.submitList(state.uiModels)
      }
      is AddressSuggestionsViewState.LoadingState -> Unit
      is AddressSuggestionsViewState.SuggestionsLoadedState -> adapter.submitList(state.uiModels)
      is AddressSuggestionsViewState.ErrorLoadingState -> adapter.submitList(state.uiModels)
      is AddressSuggestionsViewState.IdleState -> Unit
    }
  }

  private fun setupRecyclerView() {
    nonNullBinding.recyclerView.adapter = adapter
  }

  private fun setupSearch() {
    // Without an edit text there is no search and no prefilled address.
    val editText = nonNullBinding.inputLayout.editText ?: return

    TextWatcherHelper.addDebouncedTextWatcher(
      editText = editText,
      delayMillis = 1000L,
      listener = { searchText ->
        viewModel.dispatch(action = AddressSuggestionsAction.SearchChanged(searchTerm = searchText))
        Timber.e(searchText)
      }
    )

    // Set after the watcher is attached, so the prefilled address also reaches the search
    // listener.
    editText.setText(args.initialAddress)
  }

  private fun setupToolbar() {
    val toolbar: Toolbar = nonNullBinding.toolbar
    // Falls back to the default title when no title argument is passed.
    val title: String = args.title ?: getString(R.string.my_addresses_title)

    setUpToolbarWithTitle(this@AddressSuggestionsFragment, toolbar, title, true)
  }

  companion object
}
