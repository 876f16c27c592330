/*
 * Binds a report search result into a feed item layout, keeping only the report section visible
 * and filling title, date, description, address, avatar and cover image. Clicks read the current
 * report, so one listener serves every rebind.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.search.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.SearchResultUiModelExtensions
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models.SearchResultUiModel
import cl.lorviria.panicbuttonandroid.app.presentation.search.adapter.SearchReportsAdapter
import cl.lorviria.shared.infrastructure.providers.media.extensions.load
import app.ui.binding.FeedItemBinding
import app.ui.extensions.setGone
import app.ui.extensions.setVisible

class SearchReportViewHolder(
    private val binding: FeedItemBinding,
    private val listener: SearchReportsAdapter.Listener
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Stays null until the first bind, so earlier clicks are ignored.
     */
    private var report: SearchResultUiModel.ReportSearchResult? = null

    init {
        binding.root.setOnClickListener { report?.let { listener.onSearchReportClicked(it) } }
    }

    fun bind(reportSearchResult: SearchResultUiModel.ReportSearchResult) {
        this.report = reportSearchResult
        // The action item and disclaimer sections are hidden on every bind so only the report
        // content shows.
        binding.reportLayout.setVisible()
        binding.actionItemLayout.root.setGone()
        binding.privateReportsDisclaimer.root.setGone()
        binding.title.text = reportSearchResult.title
        // The extension's scope is entered with `with`; a null result leaves the date text empty.
        binding.dateTime.text = with(SearchResultUiModelExtensions) {
            reportSearchResult.getDateTimeOrNull(binding.root.context)
        }
        // Hidden when empty, so a report without a description leaves no blank line.
        binding.description.visibility = if (reportSearchResult.description.isNotEmpty()) View.VISIBLE else View.GONE
        binding.description.text = reportSearchResult.description
        binding.address.text = reportSearchResult.location
        // Loading errors are ignored, so the avatar just keeps what the loader shows for the
        // placeholder.
        binding.icon.load(
            model = reportSearchResult.avatarImageUrl,
            placeholderResId = R.drawable.btn_default, onError = {}
        )

        // For a cover URL, visibility is set only in the callbacks, so until the load completes or
        // fails both views keep whatever visibility they had before.
        when {
            reportSearchResult.coverImageUrl.isNullOrEmpty() -> {
                binding.imageView.setGone()
                binding.imagePlaceholder.setVisible()
            }

            else -> binding.imageView.load(
                model = reportSearchResult.coverImageUrl,
                onComplete = {
                    binding.imageView.setVisible()
                    binding.imagePlaceholder.setGone()
                },
                onError = {
                    binding.imageView.setGone()
                    binding.imagePlaceholder.setVisible()
                }
            )
        }
    }
}
