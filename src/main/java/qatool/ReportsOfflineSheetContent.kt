/*
 * Shows stored offline reports as a plain text table built in code. Each emission of the view
 * model's offlineReports LiveData goes to showReports, which rebuilds the whole table. The table
 * reference is held only between onCreateView and onDestroyView.
 */
package qatool

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cl.lorviria.panicbuttonandroid.app.modules.reports.di.ReportsDataModuleProvider
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.GetOfflineReports
import cl.lorviria.panicbuttonandroid.app.qatools.reportoffline.OfflineReportTableViewModel
import cl.lorviria.shared.data.models.reports.OfflineReport

/**
 * QA tool sheet content: a table of every offline report stored on the device, newest first,
 * with whether and when each one was synced.
 */
class ReportsOfflineSheetContent : Fragment() {

    /**
     * The factory runs only when the fragment has no stored view model of this type, so the
     * repository is built once per view model and not once per view.
     */
    private val viewModel: OfflineReportTableViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Passes the application context rather than the fragment's own, because the view
                // model can outlive the activity.
                val repository = ReportsDataModuleProvider.provideReportAdminRepository(
                    applicationContext = requireContext().applicationContext
                )
                return OfflineReportTableViewModel(GetOfflineReports(repository)) as T
            }
        }
    }

    private var table: TableLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val tableLayout = TableLayout(requireContext())
        table = tableLayout
        // A ScrollView takes a single child, so the table is wrapped whole and scrolls vertically
        // as rows grow.
        return ScrollView(requireContext()).apply { addView(tableLayout) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, even though
        // the fragment itself may live on.
        viewModel.offlineReports.observe(viewLifecycleOwner) { reports -> showReports(reports) }
    }

    override fun onDestroyView() {
        // Cleared so that nothing writes into a destroyed view; showReports returns early when
        // this is null.
        table = null
        super.onDestroyView()
    }

    private fun showReports(reports: List<OfflineReport>) {
        val table = table ?: return
        // Old rows go first; without this, every emission would append another copy of the table.
        table.removeAllViews()
        table.addView(row(HEADER))
        // The cell order must match HEADER. A missing remote uuid or sync time shows as an empty
        // cell.
        reports.forEach { report ->
            table.addView(
                row(
                    listOf(
                        report.localUuid,
                        report.remoteUuid.orEmpty(),
                        report.title,
                        report.createdAtTimestamp.toString(),
                        report.syncedAtTimestamp?.toString().orEmpty(),
                    )
                )
            )
        }
    }

    private fun row(cells: List<String>): TableRow = TableRow(requireContext()).apply {
        cells.forEach { cell ->
            addView(TextView(context).apply {
                text = cell
                // CELL_PADDING is applied as raw pixels, 8 px on each side, with no density
                // scaling.
                setPadding(CELL_PADDING, CELL_PADDING, CELL_PADDING, CELL_PADDING)
            })
        }
    }

    private companion object {
        const val CELL_PADDING = 8
        val HEADER = listOf("local uuid", "remote uuid", "title", "created at", "synced at")
    }
}
