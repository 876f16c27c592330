/*
 * Unchecked exception carrying only a message, visible only within this module.
 */
package cl.lorviria.messages.domain.exceptions

internal class DomainModelCastException(errorMessage: String) : RuntimeException(errorMessage)
