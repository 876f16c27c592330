/*
 * Shows the chat's items in a vertical RecyclerView whose layout manager stacks from the end, so a
 * short list sits at the bottom. setItems replaces the whole list, redraws every row and scrolls
 * to the last item. Each row uses the platform two-line layout: a date separator shows a formatted
 * date, a notice shows its body, and a message shows the sender name over its text.
 */
package cl.lorviria.messages.presentation.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.messages.presentation.components.viewmodels.ViewMessageListItem
import cl.lorviria.messages.presentation.components.viewmodels.getName
import java.text.DateFormat

/**
 * The chat's message list: date separators, notices and messages, oldest first, kept scrolled to
 * the newest one.
 */
class MessageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private val itemsAdapter = ItemsAdapter()

    init {
        layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        adapter = itemsAdapter
    }

    fun setItems(items: List<ViewMessageListItem>) {
        itemsAdapter.items = items
        // notifyDataSetChanged redraws every row, because no diff between the old and new lists is
        // computed.
        itemsAdapter.notifyDataSetChanged()
        // An empty list skips the scroll, since size - 1 would be -1. With 5 items it scrolls to
        // index 4.
        if (items.isNotEmpty()) scrollToPosition(items.size - 1)
    }

    private class ItemsAdapter : Adapter<ItemViewHolder>() {
        var items: List<ViewMessageListItem> = emptyList()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)
        )

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    private class ItemViewHolder(view: View) : ViewHolder(view) {
        private val firstLine: TextView = view.findViewById(android.R.id.text1)
        private val secondLine: TextView = view.findViewById(android.R.id.text2)

        fun bind(item: ViewMessageListItem) {
            // Both lines are set in every branch because a recycled holder still shows the text of
            // its previous item.
            when (item) {
                is ViewMessageListItem.DateSeparatorItem -> {
                    // Uses the default locale's default date style, showing the date without a
                    // time.
                    firstLine.text = DateFormat.getDateInstance().format(item.date)
                    secondLine.text = ""
                }
                is ViewMessageListItem.NoticeItem -> {
                    firstLine.text = item.body
                    secondLine.text = ""
                }
                is ViewMessageListItem.MessageItem -> {
                    // The sender's name heads other users' messages only.
                    firstLine.text = if (item.senderIsCurrentUser) "" else item.message.user.getName()
                    secondLine.text = item.message.body
                }
            }
        }
    }
}
