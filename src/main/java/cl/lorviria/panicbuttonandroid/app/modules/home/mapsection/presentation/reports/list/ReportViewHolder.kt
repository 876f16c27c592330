/*
 * Binds one report to a list row: it looks up the report's category, fills the icon, title, date,
 * description and address from the category and report, and loads the report's first supported
 * feed image with Picasso. The placeholder stays shown until Picasso reports success. The click
 * handler is registered once at construction and reads whichever report was bound last.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.AssetRepository
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository
import cl.lorviria.panicbuttonandroid.app.models.room.getDateTime
import cl.lorviria.shared.data.database.entities.reports.Report

import com.squareup.picasso.Picasso

import com.squareup.picasso.Callback as ImageLoadCallback

import app.ui.extensions.setGone
import app.ui.extensions.setVisible

import app.util.ItemViewHolder

class ReportViewHolder(
    itemView: View,
    itemClickListener: ReportsAdapter.ItemClickListener
) : ItemViewHolder(itemView) {

    private val reportLayout: View = itemView.findViewById(R.id.reportLayout)
    private val actionItemLayout: View = itemView.findViewById(R.id.actionItemLayout)
    private val privateReportsDisclaimerLayout: View = itemView.findViewById(R.id.privateReportsDisclaimerLayout)

    private val title: TextView = itemView.findViewById(R.id.title)
    private val dateTime: TextView = itemView.findViewById(R.id.dateTime)
    private val description: TextView = itemView.findViewById(R.id.description)
    private val address: TextView = itemView.findViewById(R.id.address)
    private val imageView: ImageView = itemView.findViewById(R.id.imageView)
    private val imagePlaceholder: ImageView = itemView.findViewById(R.id.imagePlaceholder)

    private val reportTypeIcon: ImageView = this.itemView.findViewById(R.id.icon)
    /**
     * Set by each bind and read by the click handler, so a click before the first bind does
     * nothing.
     */
    private var report: Report? = null

    init {
        itemView.setOnClickListener {
            report?.let { itemClickListener.onReportClicked(it) }
        }
    }

    fun bind(report: Report) {
        this.report = report
        // The row layout also holds an action item and a disclaimer; binding a report always shows
        // the report layout and hides both of the others.
        reportLayout.setVisible()
        actionItemLayout.setGone()
        privateReportsDisclaimerLayout.setGone()
        // Rows are recycled, so a pending load from an earlier report is cancelled; otherwise that
        // image could arrive after this bind and overwrite the row.
        Picasso.get().cancelRequest(imageView)

        // Unknown category: the fields are cleared and binding stops here.
        val category = ReportCategoryRepository.getByIdSync(report.type)
        if (category == null) {
            title.text = ""
            dateTime.text = ""
            description.setGone()
            address.text = ""
            reportTypeIcon.setImageDrawable(null)
            imageView.setGone()
            imagePlaceholder.setVisible()
            return
        }
        // The icon is loaded using the category's button name and color; this happens only after a
        // category was found.
        AssetRepository.loadButton(
            category.btnName,
            reportTypeIcon,
            imageView.context,
            category.viewData.color
        )
        title.text = category.name
        dateTime.text = report.getDateTime(itemView.context)
        // An empty description hides the view rather than leaving a blank line.
        if (report.description.isNotEmpty()) {
            description.setVisible()
            description.text = report.description
        } else {
            description.setGone()
        }
        address.text = report.location

        if (report.feedMedia.isNotEmpty()) {
            // The placeholder stays shown while the image loads, and also when no media item is a
            // supported image.
            imageView.setGone()
            imagePlaceholder.setVisible()

            // First supported image of the report, if any
            val imageResource = report.feedMedia.filter { it.isSupportedImage() }.let {
                // For example, with three media items where only the second is supported, the
                // filtered list has one element and its source is used.
                if (it.size > 0) {
                    it[0].source
                } else null
            }

            imageResource?.let { resource ->
                Picasso.get()
                    .load(resource)
                    .into(imageView, object : ImageLoadCallback {
                        override fun onSuccess() {
                            imageView.setVisible()
                            imagePlaceholder.setGone()
                        }

                        // On failure the row falls back to the placeholder, the same state as
                        // before loading began.
                        override fun onError(e: Exception) {
                            imageView.setGone()
                            imagePlaceholder.setVisible()
                        }
                    })
            }
        } else {
            imageView.setGone()
            imagePlaceholder.setVisible()
        }
    }
}
