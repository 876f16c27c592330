/*
 * Page settings for message lists, exposing only how many items fit one page.
 */
package cl.lorviria.messages.domain.entities

interface MessagesListPageConfig {
    val size: Int
}
