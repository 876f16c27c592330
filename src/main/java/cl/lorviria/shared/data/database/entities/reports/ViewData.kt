/*
 * Holds two Gson-exposed hex color strings, a general one and a toolbar one, each with a preset
 * default.
 */
package cl.lorviria.shared.data.database.entities.reports

import java.io.Serializable

data class ViewData(
    @com.google.gson.annotations.Expose
    var color: String = "#f54186",
    @com.google.gson.annotations.Expose
    var colorToolbar: String = "#df3c7a"
) : Serializable
