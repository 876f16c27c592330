/*
 * Drives an address search screen: dispatch routes view actions to private handlers, which publish
 * screen contents through viewState and navigation results through viewEffect. A non-empty query
 * launches a coroutine that shows LoadingState, asks getAddressSuggestions for results, and then
 * replaces the state with suggestion rows, a no-results list or an error list. The initial,
 * no-results and error lists each hold a LocateOnMap row. Every selectable row carries a callback
 * into this class that emits NavigateBackWithResult.
 */
package cl.lorviria.useraddresses.presentation.suggestions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import app.events.Event
import app.geocoding2.GetAddressSuggestions
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import result.Result
import timber.log.Timber
import app.ui.util.LiveDataUtils

class AddressSuggestionsViewModel(
    private val getAddressSuggestions: GetAddressSuggestions,
    private val crashTracker: CrashReporter,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Starts as Initial, so observers get the locate-on-map row before any text is typed.
     */
    private val _viewState = MutableLiveData<ViewState>(initialStateWithItems())
    /**
     * Navigation results are kept apart from viewState and are emitted only by the two selection
     * handlers.
     */
    private val _viewEffect = MutableLiveData<Event<ViewEffect>>()
    /**
     * Coroutine of the latest search. It is cancelled on every text change and replaced on every
     * non-empty query.
     */
    private var searchJob: Job? = null

    val viewState: LiveData<ViewState>
        get() = _viewState

    val viewEffect: LiveData<Event<ViewEffect>>
        get() = _viewEffect

    private fun initialStateWithItems() = ViewState.Initial(
        uiModels = initialSuggestionItems(
            onItemSelected = ::onLocateMapItemSelected
        )
    )

    private fun initialSuggestionItems(onItemSelected: () -> Unit) = listOf(
        SuggestionUiModel.LocateOnMap(
            onItemSelected = onItemSelected
        )
    )

    /**
     * Used for both an empty success and a failure, so both cases show the description row
     * followed by the map row.
     */
    private fun noResultsSuggestionItems(onItemSelected: () -> Unit) = listOf(
        SuggestionUiModel.NoResultsDescriptionItem,
        SuggestionUiModel.LocateOnMap(
            onItemSelected = onItemSelected
        )
    )

    /**
     * Emits a result with a null selection, which sets this choice apart from a picked suggestion.
     * It is reached from a LocateOnMap row's callback or from the LocateOnMap action.
     */
    private fun onLocateMapItemSelected() {
        Timber.d("Locate on map selected")

        with(LiveDataUtils) {
            _viewEffect.postEvent(
                ViewEffect.NavigateBackWithResult(
                    selectedSuggestionItem = null
                )
            )
        }
    }

    private fun onSearchAddressTextChanged(query: String) {
        // Cancels the previous search's coroutine before anything else, so searchJob tracks at
        // most one search.
        searchJob?.cancel()
        // Only an exactly empty string resets the screen; a query of " " still searches. Returning
        // here means no loading state appears.
        if (query.isEmpty()) {
            _viewState.value = initialStateWithItems()
            return
        }

        // viewModelScope runs on the main thread, so the writes inside use value directly. The
        // synchronous write above also requires dispatch to be called on the main thread.
        searchJob = viewModelScope.launch {
            // Shown until the result arrives; isLoading is true only for this state.
            _viewState.value = ViewState.LoadingState

            when (val addressSuggestions = getAddressSuggestions.getAddressSuggestions(query)) {
                is Result.Success -> {
                    val suggestions = addressSuggestions.value

                    // An empty success shows the same rows as a failure, but as SuggestionsLoaded
                    // with no error attached.
                    _viewState.value = if (suggestions.isEmpty()) {
                        ViewState.SuggestionsLoaded(
                            uiModels = noResultsSuggestionItems(
                                onItemSelected = ::onLocateMapItemSelected
                            ),
                        )
                    } else {
                        // For example, three suggestions become three SuggestionItem rows and no
                        // LocateOnMap row.
                        ViewState.SuggestionsLoaded(
                            uiModels = with(SuggestionItemsMapper) {
                                suggestions.toSuggestionItems(
                                    onSuggestionItemSelected = ::onSuggestionItemSelected
                                )
                            }
                        )
                    }
                }

                is Result.Failure -> {
                    val error = addressSuggestions.throwable
                    // The failure is reported before the error state is set, and the throwable is
                    // also kept in the state.
                    crashTracker.logThrowable(throwable = error)

                    _viewState.value = ViewState.ErrorLoadingSuggestions(
                        error = error,
                        uiModels = noResultsSuggestionItems(
                            onItemSelected = ::onLocateMapItemSelected
                        ),
                    )
                }
            }
        }
    }

    /**
     * Receives a selection through a SuggestionItem's onItemSelected and returns it as the
     * navigation result.
     */
    private fun onSuggestionItemSelected(selectedItem: SelectedSuggestionItem) {
        Timber.d("Suggestion item selected: $selectedItem")

        with(LiveDataUtils) {
            _viewEffect.postEvent(
                ViewEffect.NavigateBackWithResult(
                    selectedSuggestionItem = selectedItem
                )
            )
        }
    }

    /**
     * Each action maps straight to one handler. SearchTextChanged starts a new search on every
     * call, even for unchanged text.
     */
    fun dispatch(action: AddressSuggestionsAction) {
        when (action) {
            is AddressSuggestionsAction.SearchTextChanged -> {
                onSearchAddressTextChanged(query = action.text)
            }

            AddressSuggestionsAction.LocateOnMap -> {
                onLocateMapItemSelected()
            }
        }
    }
}
