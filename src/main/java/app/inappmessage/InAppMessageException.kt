/*
 * Throwable carrying a message, used to report in-app display errors.
 */
package app.inappmessage

internal class InAppMessageException(override val message: String) : Throwable(message)
