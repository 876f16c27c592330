/*
 * Defines an exception type with no message or cause, for callers to throw and catch by type.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain.exceptions

class AlreadyInGroupException : Exception()
