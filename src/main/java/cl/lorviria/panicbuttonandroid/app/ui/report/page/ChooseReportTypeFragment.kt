/*
 * Shows report types in a three-column grid and passes taps and view creation on to the hosting
 * activity. Subclasses only supply the adapter. The base class binds that adapter to the
 * RecyclerView in onViewCreated, and callers push data through update or updateWithDiff. The
 * activity must implement ChooseReportTypeViewListener, and onAttach stores it in listener. The
 * adapter lives as long as the fragment, so onDestroyView undoes the wiring that is tied to the
 * view.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.page

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType.UiReportType
import cl.lorviria.panicbuttonandroid.app.ui.report.adapter.BaseReportTypesAdapter
import app.crash.CrashReporter
import databinding.ReportChooseTypeBinding
import timber.log.Timber
import app.ui.view.RecyclerScrollUtils

abstract class ChooseReportTypeFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var binding: ReportChooseTypeBinding? = null
    /**
     * Holds the observer returned by registerScrollObserver so that onDestroyView can unregister
     * it from the adapter.
     */
    private var scrollObserver: RecyclerView.AdapterDataObserver? = null
    lateinit var listener: ChooseReportTypeViewListener

    /**
     * Reads listener only when an item is tapped, so it can be built before onAttach sets
     * listener. Superclass initializers run before subclass ones, so subclasses can pass it to
     * their adapter initializers.
     */
    protected val clickListener = { item: UiReportType -> listener.onReportTypeClick(item) }

    abstract val reportTypesAdapter: BaseReportTypesAdapter

    interface ChooseReportTypeViewListener {
        fun onReportTypeChildViewCreated()
        fun onReportTypeClick(reportType: UiReportType)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChooseReportTypeViewListener) {
            listener = context
        } else {
            // Failing on attach means a host without the callbacks never reaches a click or the
            // view-created call.
            throw IllegalStateException("Activity must implement ${ChooseReportTypeViewListener::class.java}")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ReportChooseTypeBinding.inflate(inflater, container, false)
        return requireNotNull(binding).root
    }

    override fun onDestroyView() {
        // The adapter survives view destruction, so the observer and the adapter link are removed
        // here. Otherwise they would stay tied to the old RecyclerView once the view is recreated.
        scrollObserver?.let { reportTypesAdapter.unregisterAdapterDataObserver(it) }
        scrollObserver = null
        binding?.reportsView?.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If binding is missing, the exception is only logged and the grid is left without a
        // layout manager or adapter.
        binding?.let { setupViews(it) } ?: run {
            CrashReporter.logException(IllegalStateException("Invalid ViewBinding in ChooseReportTypeFragment"))
        }
    }

    fun update(types: List<UiReportType>) {
        reportTypesAdapter.update(types)
    }

    fun updateWithDiff(types: List<UiReportType>) {
        reportTypesAdapter.updateWithDiff(types)
    }

    private fun setupViews(binding: ReportChooseTypeBinding) {
        val columnsCount = 3

        val orientation = RecyclerView.VERTICAL
        val layoutManager = GridLayoutManager(activity, columnsCount, orientation, false)

        // Every item takes one span, so with three columns, seven items lay out as rows of 3, 3
        // and 1.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }
        with(binding.reportsView) {
            this.layoutManager = layoutManager
            adapter = reportTypesAdapter
        }

        scrollObserver = with(RecyclerScrollUtils) { binding.reportsView.registerScrollObserver(0) { exception ->
            CrashReporter.logException(exception)
        } }

        // Logs a warning instead of throwing when onAttach has not set listener.
        if (::listener.isInitialized.not()) {
            Timber.w("ChooseReportTypeViewListener instance not initialized")
        } else {
            listener.onReportTypeChildViewCreated()
        }
    }

}
