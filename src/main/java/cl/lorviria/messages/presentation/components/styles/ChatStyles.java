/*
 * Empty final class with no members; it holds no styles.
 */
package cl.lorviria.messages.presentation.components.styles;

public final class ChatStyles {
}
