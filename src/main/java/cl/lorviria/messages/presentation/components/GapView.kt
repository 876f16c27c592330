package cl.lorviria.messages.presentation.components

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The blank space between two messages (gapView in screen_message_item). Only its type is used:
 * MessageItemBinding looks it up by id.
 */
class GapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
