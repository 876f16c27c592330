/*
 * Binds the header row, showing the subscription logo and full name through the same shiningView.
 */
package app.benefits.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HeaderBinding
import app.media.TextResolver.resolve
import cl.lorviria.subscriptions.core.benefits.presentation.BenefitsUiModel

internal class HeaderViewHolder2(private val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    internal fun bindHeader(uiModel: BenefitsUiModel.Header) {
        binding.apply {
            // A null resource id leaves logoSrc untouched, so a recycled holder keeps the logo of
            // the header it showed before.
            uiModel.subscriptionLogo.toResourceId()?.let {
                shiningView.logoSrc = it
            }
            // The full name is resolved against the row's own context before it is shown.
            shiningView.text = uiModel.subscriptionFullName.resolve(
                context = root.context,
            )
        }
    }

    /**
     * Any model other than Header throws ClassCastException.
     */
    internal fun bind(uiModel: BenefitsUiModel) {
        bindHeader(uiModel as BenefitsUiModel.Header)
    }

    internal constructor(rootView: ViewGroup) : this(
        binding = HeaderBinding.inflate(LayoutInflater.from(rootView.context), rootView, false),
    )
}
