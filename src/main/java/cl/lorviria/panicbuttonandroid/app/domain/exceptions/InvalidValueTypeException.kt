/*
 * Unchecked exception created with no message or cause.
 */
package cl.lorviria.panicbuttonandroid.app.domain.exceptions

class InvalidValueTypeException : RuntimeException()
