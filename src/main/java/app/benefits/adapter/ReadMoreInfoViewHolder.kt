/*
 * Binds the read-more info row with a manage-subscription line naming the short name, an optional
 * expiration date, and a link. Selecting the link hands the model back to its own callback.
 */
package app.benefits.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.ReadMoreInfoBinding
import app.ui.extensions.BadgeConstants
import app.ui.extensions.linkifyTextPart
import cl.lorviria.subscriptions.core.benefits.presentation.BenefitsUiModel

internal class ReadMoreInfoViewHolder(private val binding: ReadMoreInfoBinding) : RecyclerView.ViewHolder(binding.root) {

    internal fun bindReadMoreInfo(uiModel: BenefitsUiModel.ReadMoreInfo) = binding.run {
        manageSubscriptionView.text = binding.root.context.getString(R.string.manage_subscription_info, uiModel.subscriptionShortName)
        // A null or empty date hides the view. Text is set only when the date is non-null, so an
        // empty date still sets text but stays hidden.
        subExtensionDate.isGone = uiModel.expirationDate.isNullOrEmpty()
        uiModel.expirationDate?.let { subExtensionDate.text = root.context.getString(R.string.subscription_extension_date, it) }
        // The title string is inserted here and passed again as textPart below, so the linked part
        // matches the inserted text.
        googlePlayLinkView.text = googlePlayLinkView.context.getString(R.string.manage_on_google_play, googlePlayLinkView.context.getString(R.string.google_play_title))
        googlePlayLinkView.linkifyTextPart(
            textPart = googlePlayLinkView.context.getString(R.string.google_play_title),
            BadgeConstants.LINK,
            false,
            onTextPartSelected = { _, _ ->
                uiModel.onManageSubscriptionLinkSelected.invoke(uiModel)
            },
        )
        // The run block, and so bind, returns the link view.
        return@run googlePlayLinkView
    }

    internal fun bind(uiModel: BenefitsUiModel) = bindReadMoreInfo(uiModel as BenefitsUiModel.ReadMoreInfo)

    internal constructor(rootView: ViewGroup) : this(
        binding = ReadMoreInfoBinding.inflate(LayoutInflater.from(rootView.context), rootView, false),
    )
}
