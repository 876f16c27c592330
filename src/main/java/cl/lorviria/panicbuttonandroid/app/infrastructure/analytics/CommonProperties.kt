/*
 * Shared property key names for analytics events.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.analytics

internal object CommonProperties {
    const val SOURCE = "source"
    const val SUCCESS = "success"
}
