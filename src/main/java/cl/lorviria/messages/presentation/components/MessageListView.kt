package cl.lorviria.messages.presentation.components

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The chat screen's message list container (vListView in tk_fragment_screen). Only its type is
 * used: ChatScreenBinding looks it up by id.
 */
class MessageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
