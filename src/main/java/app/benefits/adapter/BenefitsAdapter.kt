/*
 * Shows a list of benefit models in a RecyclerView, with one row layout for each model subtype.
 * getItemViewType turns each model into a BenefitRowType id, and onCreateViewHolder turns that id
 * back into a row type to build the matching holder. onBindViewHolder maps the same model again
 * and casts the holder to that type before binding. Both mappings must agree for every model, or
 * the cast fails at bind time.
 */
package app.benefits.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.subscriptions.core.benefits.presentation.BenefitsUiModel
import rentador.BenefitRowType
import rentador.BenefitRowType.BENEFIT_ITEM
import rentador.BenefitRowType.HEADER
import rentador.BenefitRowType.READ_MORE
import rentador.BenefitRowType.READ_MORE_INFO
import rentador.BenefitRowType.RESTORE
import rentador.BenefitRowType.TEXT_TITLE
import rentador.toRowType

internal class BenefitsAdapter(initialUiModels: List<BenefitsUiModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<BenefitsUiModel> = initialUiModels

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // RecyclerView reuses a holder only for the same view type, so this holder was built by
        // onCreateViewHolder for this row type and the cast below matches.
        val uiModel = items[position]
        when (uiModel.toRowType()) {
            HEADER -> (holder as HeaderViewHolder2).bind(uiModel = uiModel)
            BENEFIT_ITEM -> (holder as BenefitViewHolder).bind(uiModel = uiModel)
            READ_MORE -> (holder as ReadMoreViewHolder).bind(uiModel = uiModel)
            READ_MORE_INFO -> (holder as ReadMoreInfoViewHolder).bind(uiModel = uiModel)
            RESTORE -> (holder as RestoreViewHolder).bind(uiModel = uiModel)
            TEXT_TITLE -> (holder as TitleViewHolder).bind(uiModel = uiModel)
            else -> Unit
        }
    }

    /**
     * viewType is the id from getItemViewType, mapped back through BenefitRowType.fromId; with no else
     * branch, every id it returns must be covered here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (BenefitRowType.fromId(viewType)) {
        HEADER -> HeaderViewHolder2(rootView = parent)
        BENEFIT_ITEM -> BenefitViewHolder(rootView = parent)
        READ_MORE -> ReadMoreViewHolder(rootView = parent)
        READ_MORE_INFO -> ReadMoreInfoViewHolder(rootView = parent)
        TEXT_TITLE -> TitleViewHolder(rootView = parent)
        RESTORE -> RestoreViewHolder(rootView = parent)
    }

    /**
     * This id has to map back to the same row type through BenefitRowType.fromId.
     */
    override fun getItemViewType(position: Int): Int = items[position].toRowType().id

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Keeps the given list itself and redraws every row. Later edits to that list appear only
     * after another update or notify call.
     */
    fun update(uiModels: List<BenefitsUiModel>) {
        this.items = uiModels
        notifyDataSetChanged()
    }
}
