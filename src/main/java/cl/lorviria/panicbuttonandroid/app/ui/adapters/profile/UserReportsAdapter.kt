/*
 * Paged RecyclerView adapter for a user's report list that mixes report rows with a disclaimer
 * row, all drawn from the same feed item layout with sections toggled by item type. Binding a
 * ReportItem looks up its category synchronously for the icon and title, then fills the date,
 * description and address. It loads the first photo with Picasso, swapping a placeholder, and
 * forwards row clicks to the Listener. The diff callback treats any two disclaimers as the same
 * item, and matches reports by uuid.
 */
package cl.lorviria.panicbuttonandroid.app.ui.adapters.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.models.profile.DisclaimerItem
import cl.lorviria.panicbuttonandroid.app.models.profile.ReportItem
import cl.lorviria.panicbuttonandroid.app.models.profile.UserReport
import cl.lorviria.panicbuttonandroid.app.models.profile.UserReportItem
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.AssetRepository
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository
import app.ui.binding.FeedItemBinding
import app.util.hide
import app.util.show
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import timber.log.Timber

class UserReportsAdapter(val listener: Listener) : PagedListAdapter<UserReportItem, UserReportsAdapter.ViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item, as a paged list can yield, returns without binding, so the holder keeps
        // whatever views it last showed.
        val userReport = getItem(position) ?: return
        holder.bind(userReport)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FeedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Inner so bind can reach the adapter's listener.
     */
    inner class ViewHolder(private val binding: FeedItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(userReportItem: UserReportItem) = with(binding) {
            // All three sections are set on every bind because a holder is recycled between
            // disclaimer and report items.
            reportLayout.visibility = if (userReportItem is ReportItem) View.VISIBLE else View.GONE
            actionItemLayout.root.visibility = View.GONE
            privateReportsDisclaimer.root.visibility = if (userReportItem is DisclaimerItem) View.VISIBLE else View.GONE

            when (userReportItem) {
                is DisclaimerItem -> Timber.e("UserReportItem is a DisclaimerItem")
                is ReportItem -> {
                    // Setting the listener on each bind replaces the one from the holder's
                    // previous item, so a click reports the item shown now.
                    binding.root.setOnClickListener { listener.onUserReportClicked(userReportItem.userReport) }
                    // The lookup is synchronous on the binding thread. An unknown type clears the
                    // icon and leaves the title empty.
                    val reportCategory = ReportCategoryRepository.getByIdSync(userReportItem.userReport.type)
                    reportCategory?.apply {
                        AssetRepository.loadButton(
                            btnName,
                            binding.icon,
                            binding.icon.context,
                            viewData.color
                        )
                    }
                    if (reportCategory == null) binding.icon.setImageDrawable(null)
                    title.text = reportCategory?.name ?: ""
                    dateTime.text = userReportItem.userReport.getDateTime(dateTime.context)
                    // The description view is shown only for a non-null, non-empty description.
                    userReportItem.userReport.description.also { description ->
                        if (!description.isNullOrEmpty()) {
                            binding.description.show()
                            binding.description.text = userReportItem.userReport.description
                        } else {
                            binding.description.hide()
                        }
                    }
                    address.text = userReportItem.userReport.location
                    // Cancels any pending load from this holder's previous item, so a late image
                    // from another report doesn't land in this row.
                    Picasso.get().cancelRequest(imageView)
                    // The placeholder stays visible until a load succeeds. For example, if no
                    // media entry passes isPhoto(), firstOrNull() is null, nothing is loaded and
                    // the placeholder remains.
                    if (userReportItem.userReport.filesMedia.isNotEmpty()) {
                        imageView.hide()
                        imagePlaceholder.show()
                        userReportItem.userReport.filesMedia
                            .filter { it.isPhoto() }
                            .firstOrNull()?.name?.let { name ->
                                Picasso.get().load(name).into(
                                    imageView, object : Callback {
                                        override fun onSuccess() {
                                            imageView.show()
                                            imagePlaceholder.hide()
                                        }

                                        override fun onError(e: Exception) {
                                            imageView.hide()
                                            imagePlaceholder.show()
                                        }
                                    }
                                )
                            }
                    } else {
                        imageView.hide()
                        imagePlaceholder.show()
                    }
                }
                else -> throw IllegalStateException("Invalid item type")
            }
        }
    }

    interface Listener {
        /**
         * Called with the clicked row's report on each tap.
         */
        fun onUserReportClicked(userReport: UserReport)
    }

    companion object {

        val diffCallback = object : DiffUtil.ItemCallback<UserReportItem>() {

            // Two disclaimers always match, reports match on uuid, and a disclaimer never matches
            // a report. For example, reports with uuids a and a match even if their descriptions
            // differ.
            override fun areItemsTheSame(oldItem: UserReportItem, newItem: UserReportItem) =
                if (oldItem is DisclaimerItem && newItem is DisclaimerItem) {
                    true
                } else if (oldItem is ReportItem && newItem is ReportItem) {
                    oldItem.userReport.uuid == newItem.userReport.uuid
                } else {
                    false
                }

            // Contents are compared by report equality, so a report whose other fields change is
            // rebound by DiffUtil.
            override fun areContentsTheSame(oldItem: UserReportItem, newItem: UserReportItem) =
                if (oldItem is DisclaimerItem && newItem is DisclaimerItem) {
                    true
                } else if (oldItem is ReportItem && newItem is ReportItem) {
                    oldItem.userReport == newItem.userReport
                } else {
                    false
                }
        }
    }
}
