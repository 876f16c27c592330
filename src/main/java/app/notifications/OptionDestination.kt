/*
 * Picks which of a report type's two flags an option or update targets.
 */
package app.notifications

enum class OptionDestination {

    MAP,
    NOTIFICATION
}
