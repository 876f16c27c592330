/*
 * Binds a plain title row by handing the model's title to ViewHelpers.setText on its one text
 * view.
 */
package app.benefits.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TitleBinding
import app.ui.view.ViewHelpers
import cl.lorviria.subscriptions.core.benefits.presentation.BenefitsUiModel

internal class TitleViewHolder(private val binding: TitleBinding) : RecyclerView.ViewHolder(binding.root) {

    internal fun bindTitle(uiModel: BenefitsUiModel.TextTitle) {
        binding.apply {
            ViewHelpers.setText(titleView, uiModel.title)
        }
    }

    /**
     * The adapter routes TEXT_TITLE rows here, and any other subtype throws ClassCastException.
     */
    internal fun bind(uiModel: BenefitsUiModel) {
        bindTitle(uiModel as BenefitsUiModel.TextTitle)
    }

    /**
     * Inflated without attaching, since RecyclerView adds the row view to the list itself.
     */
    internal constructor(rootView: ViewGroup) : this(
        binding = TitleBinding.inflate(LayoutInflater.from(rootView.context), rootView, false),
    )
}
