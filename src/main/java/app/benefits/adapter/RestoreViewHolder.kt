/*
 * Binds the restore row, a single button whose click passes the model's restore link to its CTA
 * callback.
 */
package app.benefits.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.RestoreBinding
import cl.lorviria.subscriptions.core.benefits.presentation.BenefitsUiModel

internal class RestoreViewHolder(private val binding: RestoreBinding) : RecyclerView.ViewHolder(binding.root) {

    internal fun bindRestore(uiModel: BenefitsUiModel.Restore) {
        binding.apply {
            restoreButton.text = root.context.getString(R.string.restore_subscription)
            // Setting the listener on every bind replaces the one from the row this holder showed
            // before, so clicks always use the current model's link.
            restoreButton.setOnClickListener {
                uiModel.onCtaViewSelected(uiModel.restoreSubscriptionLink)
            }
        }
    }

    internal fun bind(uiModel: BenefitsUiModel) {
        bindRestore(uiModel as BenefitsUiModel.Restore)
    }

    internal constructor(rootView: ViewGroup) : this(
        binding = RestoreBinding.inflate(LayoutInflater.from(rootView.context), rootView, false),
    )
}
