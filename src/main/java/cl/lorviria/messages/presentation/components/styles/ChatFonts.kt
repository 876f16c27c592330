package cl.lorviria.messages.presentation.components.styles

/**
 * The fonts the chat's views use.
 */
interface ChatFonts
