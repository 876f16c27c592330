/*
 * Map sections, each tied to a lowercase raw string value.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities

enum class MapSection(val rawValue: String) {
    CITY(rawValue = "city"),
    MARKETPLACE(rawValue = "marketplace")
}
