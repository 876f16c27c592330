package cl.lorviria.messages.presentation.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The scroll-to-latest button over the message list (scrollButton in screen_message_list). Only
 * its type is used: MessageListBinding looks it up by id.
 */
class ScrollButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
