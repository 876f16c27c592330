/*
 * Kinds of chat entries: user text, system notices and date separators.
 */
package cl.lorviria.messages.domain.entities

enum class MessageType {
    TEXT, NOTICE, DATE
}
