/*
 * Unchecked exception that carries only a message, never a wrapped cause.
 */
package cl.lorviria.messages.data.datasources.exceptions

class DataModelCastException(errorMessage: String) : RuntimeException(errorMessage)
