/*
 * Exception type carrying an optional message and an optional underlying cause.
 */
package cl.lorviria.bradetra.domain

class BradeTraException(message: String?, cause: Throwable? = null)
  : Exception(message, cause)
