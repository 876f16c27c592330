/*
 * Shows the reports for the current map region inside a host screen. It switches between loading,
 * empty and list views according to states from ReportsListViewModel. The host must call
 * setListener before onViewCreated, because the view model factory reads the camera supplier from
 * the listener when the view model is first built. The listener also supplies the region, the
 * loading mode and the empty-state callbacks. Reports are requested through fetchReports, and a
 * tapped item goes through the view model, which emits an effect that opens ReportDetailActivity.
 * The fragment must be created with newInstance, because the section tag it stores is required.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ReportListBinding
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailActivity
import cl.lorviria.pelralix.domain.entities.RectangularRegion
import cl.lorviria.shared.data.database.entities.reports.Report
import app.events.EventObserver
import app.util.hide
import app.util.show
import map.model.GeoPoint
import timber.log.Timber

/**
 * Returns the current map camera position, or null when none is available.
 */
typealias MapCameraSupplier = () -> GeoPoint?

typealias RegionSupplier = () -> RectangularRegion?

class ReportsListFragment : Fragment() {

    private var _binding: ReportListBinding? = null
    private var listener: ReportsListListener? = null
    private var reportsAdapter: ReportsAdapter? = null

    // The factory runs on the first access to viewModel, so whatever listener is set at that
    // moment is the one whose camera supplier gets captured.
    private val viewModel: ReportsListViewModel by viewModels {
        ReportsListViewModelFactoryProvider.provide(
            mapCameraSupplier = createMapCameraSupplierUsing(listener),
            homeMapSectionItem = getMapSectionItemFromArgs()
        )
    }

    //region Private Methods
    private fun bindViews() {
        // Relies on onCreateView having inflated the binding; with a null binding the empty-state
        // and RecyclerView setup are skipped without error.
        setupEmptyState(getMapSectionItemFromArgs())
        reportsAdapter = ReportsAdapter(object : ReportsAdapter.ItemClickListener {
            override fun onReportClicked(report: Report) {
                viewModel.dispatch(
                    ReportsListAction.TryNavigateToReportDetail(report)
                )
            }
        })
        _binding?.reportsRecyclerView?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = reportsAdapter
        }
    }

    private fun createMapCameraSupplierUsing(
        listener: ReportsListListener?,
    ): MapCameraSupplier {
        // Falls back to a supplier that always returns null, so the view model can still be built
        // without a listener; the missing listener is only logged.
        return listener?.requestMapCameraSupplier() ?: run {
            Timber.e("MapCameraSupplier must not be null")
            return@run { null }
        }
    }

    private fun getMapSectionItemFromArgs(): HomeMapSectionItem {
        // Throws IllegalStateException when the arguments or the tag are missing, for example if
        // the fragment was constructed without newInstance.
        return arguments?.getString(EXTRA_FROM)?.let { tag ->
            HomeMapSectionItem.fromTag(tag)
        } ?: error("argument {$EXTRA_FROM} required")
    }

    private fun handleViewEffect(viewEffect: ReportsListViewEffect) {
        when (viewEffect) {
            is ReportsListViewEffect.NavigateToReportDetail -> {
                navigateToReportDetail(viewEffect.report, viewEffect.source)
            }
        }
    }

    // The public methods check this because the host may call them while the fragment is not
    // attached.
    private fun isFragmentStateInvalid(): Boolean {
        return isDetached || !isAdded
    }

    private fun navigateToReportDetail(report: Report, source: String) {
        ReportDetailActivity.launch(requireContext(), report.id, report, source)
    }

    private fun observeViewState() {
        // Observing with viewLifecycleOwner stops updates once onDestroyView has cleared the
        // binding.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            render(viewState)
        }
        viewModel.viewEffect.observe(viewLifecycleOwner, EventObserver(::handleViewEffect))
    }

    private fun onViewResumed() {
        // Only the ON_VIEW_RESUMED mode reloads on every resume. Scrolling back first makes the
        // refreshed list start at the top.
        if (listener?.reportsLoadingMode == ReportsLoadingMode.ON_VIEW_RESUMED) {
            resetScrollPosition()
            fetchReports()
        }
    }

    private fun render(viewState: ReportsListViewState) {
        when (viewState) {
            is ReportsListViewState.Loading -> renderLoadingState()
            is ReportsListViewState.Empty -> renderEmptyState()
            is ReportsListViewState.WithReports -> renderReportsState(viewState.reports)
        }
    }

    private fun renderEmptyState() {
        _binding?.apply {
            loadingView.hide()
            reportsRecyclerView.hide()
            emptyState.show()
        }
        // The host is told about every empty render, including repeats of the same state.
        listener?.onEmptyStateShown()
    }

    private fun renderLoadingState() {
        _binding?.apply {
            loadingView.show()
            emptyState.hide()
            reportsRecyclerView.hide()
        }
    }

    private fun renderReportsState(reports: List<Report>) {
        _binding?.apply {
            loadingView.hide()
            emptyState.hide()
            reportsRecyclerView.show()
        }
        // The adapter is held by the fragment rather than the view, so it is updated even when the
        // binding is null.
        reportsAdapter?.update(reports)
    }

    private fun resetScrollPosition() {
        _binding?.reportsRecyclerView?.scrollToPosition(0)
    }

    private fun setupEmptyState(entryPoint: HomeMapSectionItem) {
        _binding?.emptyState?.apply {
            // Sections other than REPORTS and MARKET keep the layout's default image, and every
            // section uses the market description and button strings.
            when (entryPoint) {
                HomeMapSectionItem.REPORTS -> setImage(R.drawable.reports_list_empty_state_image)
                HomeMapSectionItem.MARKET -> setImage(R.drawable.market_list_empty_state_image)
                else -> Unit
            }
            setDescription(getString(R.string.market_empty_state_description))
            setButtonText(getString(R.string.market_empty_state_button))
            setOnButtonClickAction { listener?.onBackToMapPressed() }
        }
    }
    //endregion

    //region Public Methods
    fun setListener(listener: ReportsListListener) {
        this.listener = listener
    }

    fun fetchReports() {
        if (isFragmentStateInvalid()) {
            Timber.e("Fragment state is invalid")
            return
        }
        // The region is read at call time. A missing supplier or a null region only logs an error
        // and dispatches nothing.
        val regionSupplier = listener?.requestRegionSupplier()
        regionSupplier?.invoke()?.let { region ->
            viewModel.dispatch(ReportsListAction.RequestReports(region))
        } ?: Timber.e("Invalid regionSupplier, cannot get region")
    }

    fun resetState() {
        // Clears the visible list and empty state at once, before the view model resets, so stale
        // reports do not linger.
        if (isFragmentStateInvalid()) return
        reportsAdapter?.clear()
        _binding?.emptyState?.hide()
        resetScrollPosition()
        _binding?.reportsRecyclerView?.hide()
        viewModel.dispatch(ReportsListAction.RequestReset)
    }
    //endregion

    //region Overridden Methods
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ReportListBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter drops the RecyclerView's reference to it, because the fragment
        // keeps reportsAdapter across view recreation.
        _binding?.reportsRecyclerView?.adapter = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        onViewResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        observeViewState()
    }
    //endregion

    companion object {

        private const val EXTRA_FROM = "report_list_extra_from"

        fun newInstance(from: HomeMapSectionItem): ReportsListFragment {
            return ReportsListFragment().apply {
                // Only the section's tag string is stored; getMapSectionItemFromArgs turns it back
                // into a HomeMapSectionItem.
                arguments = bundleOf(EXTRA_FROM to from.tag)
            }
        }
    }
}
