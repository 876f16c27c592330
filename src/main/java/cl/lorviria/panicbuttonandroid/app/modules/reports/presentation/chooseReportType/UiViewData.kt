/*
 * Holds a report type's two color strings. Equality needs both to match, and the hash is 31 times
 * the color hash plus the toolbar hash.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType

import java.io.Serializable

data class UiViewData(
    var color: String = "",
    var colorToolbar: String = ""
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UiViewData) return false

        if (color != other.color) return false
        if (colorToolbar != other.colorToolbar) return false

        return true
    }
    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + colorToolbar.hashCode()
        return result
    }
}
