package cl.lorviria.messages.presentation.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The sender's avatar beside a message (avatarView in screen_message_item). Only its type is
 * used: MessageItemBinding looks it up by id.
 */
class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
