/*
 * Unchecked exception for unrecoverable data failures, optionally wrapping a cause.
 */
package cl.lorviria.messages.data.datasources.exceptions

class DataFatalFailureException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)
