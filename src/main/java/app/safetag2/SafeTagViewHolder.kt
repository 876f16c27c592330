/*
 * Displays one tag as a circular avatar beside its name. The click listener is attached once, at
 * construction, and reads whichever item was bound last. A recycled holder therefore reports its
 * current item, and a click before any bind does nothing.
 */
package app.safetag2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DualImageBinding
import cl.lorviria.shared.infrastructure.providers.media.extensions.loadAsCircle

class SafeTagViewHolder(
    private val binding: DualImageBinding,
    private val onItemSelected: (SafeTagViewItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private var boundItem: SafeTagViewItem? = null

    init {
        itemView.setOnClickListener {
            boundItem?.let(onItemSelected)
        }
    }

    /**
     * Inflates the row with attachToRoot false, since RecyclerView attaches the view itself.
     */
    constructor(
        rootView: ViewGroup,
        onItemSelected: (SafeTagViewItem) -> Unit
    ) : this(
        DualImageBinding.inflate(LayoutInflater.from(rootView.context), rootView, false),
        onItemSelected
    )

    fun bind(uiModel: SafeTagViewItem) {
        boundItem = uiModel

        with(binding) {
            leftIcon.loadAsCircle(
                uiModel.avatarUrl,
                R.drawable.ic_default_avatar,
                R.drawable.ic_default_avatar
            )
            leftIcon.tag = uiModel.avatarUrl
            text.text = uiModel.name
        }
    }
}
