/*
 * Binds one ReportItemModel into a list row and turns taps into callbacks: a row tap passes the
 * item id, and like, comment and share taps emit ReportAction values. Each bind call resets every
 * text, image and listener, so a recycled holder keeps nothing from its previous item.
 */
package report.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.shared.infrastructure.providers.media.SafeImageLoader
import databinding.ReportItemBinding
import app.resources.misc.ImageResIds

internal class ReportItemViewHolder private constructor(
   private val binding: ReportItemBinding,
   private val onReportItemSelected: (Int) -> Unit,
   private val onReportActionSelected: (ReportAction) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

   /**
    * Inflates with attachToRoot false because RecyclerView attaches the row view itself.
    */
   constructor(
      parent: ViewGroup,
      onReportItemSelected: (Int) -> Unit,
      onReportActionSelected: (ReportAction) -> Unit
   ) : this(
      binding = ReportItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
      onReportItemSelected = onReportItemSelected,
      onReportActionSelected = onReportActionSelected
   )


   /**
    * integer is passed unchanged as the position of Like actions and may be null.
    */
   fun bind(itemModel: ReportItemModel, integer: Int?) {
      binding.root.setOnClickListener { onReportItemSelected(itemModel.id) }
      binding.reportTypeName.text = itemModel.reportTypeName
      binding.createdAt.text = itemModel.createdAt
      binding.locationName.text = itemModel.locationName
      binding.description.text = itemModel.description
      // An empty description is hidden with GONE, so it takes no layout space.
      binding.description.visibility = if (itemModel.description.isNotEmpty()) View.VISIBLE else View.GONE

      SafeImageLoader.instance().load(
         imageView = binding.icon,
         model = itemModel.iconUrl,
         transformation = SafeImageLoader.ImageTransformation.Circle,
      )

      SafeImageLoader.instance().load(
         imageView = binding.featuredImage,
         model = itemModel.featuredImageUrl,
      )

      binding.likes.text = itemModel.likesCountFormatted
      // Only the left drawable is set, chosen by whether the user already liked the report.
      binding.likes.setCompoundDrawablesWithIntrinsicBounds(
         if (itemModel.userLikedReport) ImageResIds.logoResId else ImageResIds.bannerResId, 0, 0, 0
      )

      // The new state is derived from the bound model. With 5 likes not yet liked, it emits
      // isLiked true and count 6; if already liked, it emits false and 4. The view is not changed
      // here, so it shows the old values until bind runs again.
      binding.likes.setOnClickListener {
         val isLiked = !itemModel.userLikedReport
         var count = itemModel.likesCountRawValue;
         if (isLiked) {
            count += 1
         } else {
            count -= 1
         }

         onReportActionSelected(
            ReportAction.Like(
               isLiked = isLiked,
               count = count,
               reportId = itemModel.id,
               reportType = itemModel.reportType,
               position = integer
            )
         )
      }


      binding.comments.text = itemModel.commentsCountFormatted
      binding.comments.setOnClickListener {
         onReportActionSelected(ReportAction.Comment(itemModel.id))
      }

      binding.share.setOnClickListener {
         onReportActionSelected(
            ReportAction.Share(
               reportUrl = itemModel.reportShareUrl,
               reportId = itemModel.id,
               reportType = itemModel.reportType
            )
         )
      }
   }


}
