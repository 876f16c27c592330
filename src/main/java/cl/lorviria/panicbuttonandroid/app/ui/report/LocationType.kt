/*
 * Lists three sources a location can be tagged with.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report

enum class LocationType {
    FETCHED_FROM_SYSTEM,
    LAST_KNOWN,
    MANUAL
}
