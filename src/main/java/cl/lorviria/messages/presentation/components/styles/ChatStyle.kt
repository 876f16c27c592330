package cl.lorviria.messages.presentation.components.styles

/**
 * The chat's look, built with [Builder]; the fonts are made from it.
 */
class ChatStyle private constructor() {
    class Builder {
        fun build(): ChatStyle = ChatStyle()
    }
}
