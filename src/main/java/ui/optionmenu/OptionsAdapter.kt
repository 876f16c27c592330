package ui.optionmenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.safeui.bottomsheet.SFOptionsMenuItem
import app.ui.binding2.TextItemBinding
import app.ui.extensions.TextViewHelpers

/**
 * Adapter for an options menu UI.
 *
 * Displays a list of [SFOptionsMenuItem] inside a RecyclerView.
 * Each item is bound to its corresponding holder
 * and reports clicks back to the caller.
 *
 * @property options List of menu items to display.
 * @property onItemClick Optional listener triggered when an item is clicked.
 */
class OptionsAdapter(
    private var options: List<SFOptionsMenuItem>,
    private val onItemClick: ((item: SFOptionsMenuItem) -> Unit)?
) : RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>() {

    /** Inflates the layout for each item. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        // Passing the parent with attachToParent false gives the row layout params from the
        // RecyclerView without attaching it, since RecyclerView attaches rows itself.
        val itemOptionBinding =
            TextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OptionViewHolder(itemOptionBinding)
    }

    /** Binds data and click handler to each holder. */
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        // Position comes from RecyclerView and lies in 0 until options.size, which getItemCount
        // reports.
        val item = options[position]
        holder.onBindView(item, onItemClick)
    }

    /** Returns the number of items in the list. */
    override fun getItemCount(): Int = options.size

    /**
     * ViewHolder for a single option item.
     *
     * @property itemOptionBinding Binding holding the item layout.
     */
    class OptionViewHolder(private val itemOptionBinding: TextItemBinding)
        : RecyclerView.ViewHolder(itemOptionBinding.root) {

        /**
         * Binds item data to the view and sets click listener.
         *
         * @param item Menu item with title, icon, and optional color.
         * @param onItemClick Optional callback to handle clicks.
         */
        fun onBindView(item: SFOptionsMenuItem, onItemClick: ((item: SFOptionsMenuItem) -> Unit)?) {
            itemOptionBinding.label.apply {
                // A resource id of 0 means no drawable, so a row without an icon clears the icon
                // left by a recycled holder, and the other three sides are always cleared.
                setCompoundDrawablesWithIntrinsicBounds(item.icon ?: 0, 0, 0, 0)
                text = item.title
                // Color is a color resource id resolved against the label's context. It is applied
                // after the icon is set, so the tint acts on the current drawable.
                item.color?.let {
                    setTextColor(ContextCompat.getColor(context, it))
                    TextViewHelpers.tintCompoundDrawables(this, it)
                }
                // The listener is replaced on every bind so a recycled holder reports the item it
                // now shows.
                setOnClickListener { view -> dispatchClick(onItemClick, item, view) }
            }
        }

        /**
         * Dispatches the click event to the provided callback, if any.
         *
         * @param onItemClick Callback to invoke with selected item.
         * @param item Selected item.
         * @param view The view that received the click.
         */
        private fun dispatchClick(
            onItemClick: ((item: SFOptionsMenuItem) -> Unit)?,
            item: SFOptionsMenuItem,
            view: View
        ) {
            // With no callback the click is consumed and does nothing; the view is not used.
            onItemClick?.invoke(item)
        }
    }
}
