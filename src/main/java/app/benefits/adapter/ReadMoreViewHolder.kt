/*
 * Binds the read-more row with a content sentence built around the subscription's resolved full
 * name. Part of that sentence is made clickable and reports the model to its read-more callback.
 */
package app.benefits.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.ReadMoreBinding
import app.media.TextResolver.resolve
import app.ui.extensions.BadgeConstants
import app.ui.extensions.linkifyTextPart
import cl.lorviria.subscriptions.core.benefits.presentation.BenefitsUiModel

internal class ReadMoreViewHolder(private val binding: ReadMoreBinding) : RecyclerView.ViewHolder(binding.root) {

    internal fun bindReadMore(uiModel: BenefitsUiModel.ReadMore) = binding.run {
        readMoreContentView.text = binding.root.context.getString(
            R.string.read_more_benefits_content,
            uiModel.subscriptionFullName.resolve(binding.root.context),
        )
        // Both lambda arguments are ignored. The click reports only the model captured at bind
        // time, and each bind sets this up again for the current row.
        readMoreContentView.linkifyTextPart(
            textPart = binding.root.context.getString(R.string.all_the_benefits_link),
            BadgeConstants.LINK,
            false,
            onTextPartSelected = { _, _ ->
                uiModel.onReadMoreLinkSelected(uiModel)
            },
        )
    }

    /**
     * Throws ClassCastException for any model other than ReadMore.
     */
    internal fun bind(uiModel: BenefitsUiModel) = bindReadMore(uiModel as BenefitsUiModel.ReadMore)

    internal constructor(rootView: ViewGroup) : this(
        binding = ReadMoreBinding.inflate(LayoutInflater.from(rootView.context), rootView, false),
    )
}
