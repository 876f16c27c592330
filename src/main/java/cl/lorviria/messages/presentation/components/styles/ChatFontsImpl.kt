package cl.lorviria.messages.presentation.components.styles

import android.content.Context

/**
 * The chat's fonts as the style gives them.
 */
class ChatFontsImpl(
    private val style: ChatStyle,
    private val context: Context
) : ChatFonts
