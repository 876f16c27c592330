/*
 * Hosts the home map area: a pager of map pages, a section switcher above it and a search button
 * that a remote config flag can hide. User actions are not applied to the views directly; they are
 * dispatched to a view model shared across the activity. The fragment then reacts to that view
 * model's LiveData: the current section item selects the switcher and pager page, and requested
 * search info opens SearchActivity. The binding exists only between onCreateView and
 * onDestroyView, so every view access is null-safe.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.HomeMapSectionBinding
import app.ui.view.getActivityExtras
import app.remoteconfig.RemoteConfigHelper
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.common.PresentationModelExtensions.toHomeMapSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.common.PresentationModelExtensions.toHomeMapSwitcherSection
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.ui.HomeMapSwitcherSection
import cl.lorviria.panicbuttonandroid.app.presentation.search.SearchActivity
import timber.log.Timber

/**
 * When createViewModelFactory is null, the factory comes from
 * HomeMapSectionSharedViewModelFactoryProvider, built from the context, this fragment and the
 * activity extras.
 */
class HomeMapSectionFragment(
    createViewModelFactory: (() -> ViewModelProvider.Factory)? = null
) : Fragment() {

    private var _binding: HomeMapSectionBinding? = null
    /**
     * The view model is scoped to the activity, so other fragments there share its state. Its
     * factory is only produced on first access, in setup, when requireContext is valid.
     */
    private val viewModel: HomeMapSectionSharedViewModel by activityViewModels(
        factoryProducer = {
            createViewModelFactory?.invoke()
                ?: HomeMapSectionSharedViewModelFactoryProvider.provide(
                    requireContext(),
                    this,
                    getActivityExtras()
                )
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = HomeMapSectionBinding.inflate(inflater, container, false)
        .also { _binding = it }
        .root

    /**
     * The pager's adapter is detached before the binding is dropped, so the pager stops holding an
     * adapter that references this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding?.run {
            mapSectionPager.adapter = null
            _binding = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    /**
     * Gives the section key passed to SearchActivity. The when is exhaustive, so adding a
     * HomeMapSectionItem value will not compile until it gets a key.
     */
    private fun getSearchScreenKey(
        section: HomeMapSectionItem
    ) = when (section) {
        HomeMapSectionItem.REPORTS -> "reports"
        HomeMapSectionItem.MARKET -> "market"
    }

    /**
     * A null item is ignored. Otherwise the item is converted to a switcher section and applied to
     * both the switcher and the pager.
     */
    @VisibleForTesting
    internal fun handleSelectedMapSectionItem(
        mapSectionItem: HomeMapSectionItem?
    ) {
        (mapSectionItem
            ?.toHomeMapSwitcherSection())
            ?.run(::selectSection)
    }

    /**
     * The pager page is the switcher section's index. After onDestroyView the binding is null and
     * this does nothing.
     */
    private fun loadFragmentBy(
        mapSwitcherSection: HomeMapSwitcherSection
    ) {
        Timber.d("section to load: $mapSwitcherSection")

        _binding?.mapSectionPager
            ?.setCurrentItem(
                mapSwitcherSection.index
            )
    }

    /**
     * Does nothing while a request is in progress, and logs a warning and stops if no visible map
     * region is known.
     */
    @VisibleForTesting
    internal fun navigateToSearch(searchRequestInfo: SearchRequestInfo) {

        if (searchRequestInfo.isRequesting) return

        val visibleRegion = searchRequestInfo
            .visibleRegion
            ?: run {
                Timber.w("Current visibleRegion is null")
                return
            }

        val key = getSearchScreenKey(
            searchRequestInfo.currentSection
        )

        Timber.d(
            "Navigating to search. Section {$key} Region {$visibleRegion}"
        )

        SearchActivity.launch(
            requireContext(),
            key,
            visibleRegion
        )
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop at onDestroyView and are registered
     * again on the next view. Null search info is skipped.
     */
    private fun observeSharedState() {
        viewModel
            .currentMapSectionItem
            .observe(
                viewLifecycleOwner,
                Observer(::handleSelectedMapSectionItem)
            )

        viewModel
            .requestedSearchInfo
            .observe(
                viewLifecycleOwner,
                Observer { it?.let(::navigateToSearch) }
            )
    }

    /**
     * If no section is selected, or the view is gone, the search request defaults to Reports.
     */
    private fun requestNavigateToSearch() {
        viewModel.dispatch(
            HomeMapSectionAction.NotifySearchViewSelected(
                (_binding?.subSectionSwitcherView
                    ?.selectedSection
                    ?: HomeMapSwitcherSection.Reports)
                    .toHomeMapSectionItem()
            )
        )
    }

    private fun selectSection(
        mapSwitcherSection: HomeMapSwitcherSection
    ) {
        _binding?.subSectionSwitcherView
            ?.select(
                mapSwitcherSection
            )

        loadFragmentBy(
            mapSwitcherSection
        )
    }

    /**
     * Views are set up before observers, because observers call selectSection on the binding. The
     * view-created action is dispatched last.
     */
    private fun setup() {
        setupViews()
        observeSharedState()
        viewModel.dispatch(
            HomeMapSectionAction.NotifyMapSectionViewCreated
        )
    }

    private fun setupViews() {
        _binding?.run {
            mapSectionPager.run {
                adapter = MapSectionPagerAdapter(
                    this@HomeMapSectionFragment,
                    false
                )

                // Swiping is off, so pages change only through selectSection.
                isUserInputEnabled = false
            }

            subSectionSwitcherView.run {
                setRequiredSingleSelection()

                // The listener only dispatches an action. The pager moves when
                // currentMapSectionItem emits and reaches handleSelectedMapSectionItem.
                addOnSectionSelectedListener { item: HomeMapSwitcherSection, _ ->
                    viewModel
                        .dispatch(
                            HomeMapSectionAction.NotifyMapSectionSelected(
                                item.toHomeMapSectionItem()
                            )
                        )
                }
            }

            // The flag is read once each time the view is created. When it is false, the button is
            // hidden and gets no click listener.
            val isSearchEnabled =
                RemoteConfigHelper.getBoolean(
                    "is_search_enabled"
                )

            searchButton.run {
                isVisible = isSearchEnabled

                if (isSearchEnabled) {
                    setOnClickListener {
                        requestNavigateToSearch()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Uses the default constructor, so the view model factory comes from the provider.
         */
        fun newInstance() = HomeMapSectionFragment()
    }
}
