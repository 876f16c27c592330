/*
 * Shows each UiReportType as a clickable button in a RecyclerView, with the type's name and an
 * image that AssetRepository.loadButton fills using the type's btnName and color. The rows live in
 * reportTypes. update swaps the list and redraws every row, while updateWithDiff compares the old
 * and new lists and sends only the changes. onBindViewHolder passes the list and the position to
 * ViewHolder.bind, which also sends a tap on the row to clickListener with that row's type.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import cl.lorviria.panicbuttonandroid.app.models.remote.assets.AssetRepository
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType.UiReportType
import app.ui.binding.ReportItemBinding2 as ReportItemBinding

abstract class BaseReportTypesAdapter(
    val clickListener: (reportType: UiReportType) -> Unit,
) : RecyclerView.Adapter<BaseReportTypesAdapter.ViewHolder>() {
    /**
     * Both update paths replace this list as a whole rather than editing it, and getItemCount and
     * bind read it directly.
     */
    var reportTypes = listOf<UiReportType>()

    override fun getItemCount() = reportTypes.size

    fun update(types: List<UiReportType>) {
        this.reportTypes = types
        notifyDataSetChanged()
    }

    fun updateWithDiff(newTypes: List<UiReportType>) {
        // The diff must be calculated before reportTypes is reassigned, because it compares the
        // old list against newTypes.
        val diffResult = DiffUtil.calculateDiff(ReportKeypadDiffCallback(reportTypes, newTypes))
        // toList makes a copy, so later changes to the caller's list cannot drift from the diff
        // just dispatched.
        reportTypes = newTypes.toList()
        // Dispatching after the swap means any rebinds it triggers already read the new list.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        holder.bind(reportTypes, i, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    class ViewHolder(private val binding: ReportItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(reportTypes: List<UiReportType>, i: Int, clickListener: (reportType: UiReportType) -> Unit) {
            reportTypes[i].let { reportType ->
                binding.textButton.text = reportType.name
                // The image is only loaded when the view has a context; the name text is set
                // either way.
                itemView.context?.let {
                    AssetRepository.loadButton(reportType.btnName, binding.imageButton, it, reportType.viewData.color)
                }
                // The listener is set again on every bind, so a recycled row reports the type it
                // now shows, not the one it showed before.
                itemView.setOnClickListener {
                    clickListener(reportType)
                }
            }
        }

        companion object {
            fun create(rootView: ViewGroup): ViewHolder {
                val binding = ReportItemBinding.inflate(
                    LayoutInflater.from(rootView.context),
                    rootView,
                    false
                )
                return ViewHolder(binding)
            }
        }
    }
}
