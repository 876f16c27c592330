/*
 * Contract for a callable that reports, with no arguments, whether notifications are enabled.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.domain

interface AreNotificationsEnabled {
    operator fun invoke(): Boolean
}
