package cl.lorviria.panicbuttonandroid.app.domain.entities

/**
 * Identifier of a marker on the map (the uuid the backend gives it).
 */
typealias MarkerId = String
