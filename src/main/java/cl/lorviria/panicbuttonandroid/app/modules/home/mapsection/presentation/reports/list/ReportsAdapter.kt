/*
 * Supplies report rows to a RecyclerView, inflating each row and passing the shared click listener
 * to every holder. The list is replaced or cleared as a whole, and the RecyclerView then rebinds
 * every row.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.shared.data.database.entities.reports.Report

class ReportsAdapter(private val itemClickListener: ItemClickListener) :
    RecyclerView.Adapter<ReportViewHolder>() {
    private var reports: MutableList<Report> = mutableListOf()

    fun clear() {
        reports.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return reports.size
    }

    fun update(reports: List<Report>) {
        // toMutableList makes a new list, so later changes to the caller's list do not affect this
        // adapter.
        this.reports = reports.toMutableList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        holder.bind(reports[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view: View = inflater.inflate(R.layout.item_feed, parent, false)
        return ReportViewHolder(view, itemClickListener)
    }

    interface ItemClickListener {
        fun onReportClicked(report: Report)
    }
}
