/*
 * Binds one benefit row with an icon, a title and a description. Whether the item is coming soon
 * sets both the title's alpha and the visibility of the soon badge. The adapter calls bind with
 * the general model, which narrows it to a BenefitItem before the views are set.
 */
package app.benefits.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BenefitItemBinding
import app.ui.view.ViewHelpers
import cl.lorviria.subscriptions.core.benefits.presentation.BenefitsUiModel
import rentador.ContentAlpha

internal class BenefitViewHolder(private val binding: BenefitItemBinding) : RecyclerView.ViewHolder(binding.root) {

    internal fun bindBenefit(uiModel: BenefitsUiModel.BenefitItem) {
        binding.apply {
            ViewHelpers.setIcon(benefitIconView, uiModel.icon)
            benefitTitleView.apply {
                ViewHelpers.setText(this, uiModel.benefitTitle)
                alpha = ContentAlpha.fromFlag(uiModel.isComingSoonItem).alpha
            }
            ViewHelpers.setText(benefitSubTitleView, uiModel.benefitDescription)

            benefitSoonBadgeView.isVisible = uiModel.isComingSoonItem
        }
    }

    /**
     * Throws ClassCastException for any other subtype, so the adapter must send only BenefitItem
     * models to this holder.
     */
    internal fun bind(uiModel: BenefitsUiModel) {
        bindBenefit(uiModel as BenefitsUiModel.BenefitItem)
    }

    internal constructor(rootView: ViewGroup) : this(
        binding = BenefitItemBinding.inflate(LayoutInflater.from(rootView.context), rootView, false),
    )
}
