/*
 * Holds one report type for the screen, with its flags as 0/1 Ints. Equality and hashing use the
 * id alone. Two instances with the same id but different fields therefore count as equal in sets
 * and maps.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType

import cl.lorviria.panicbuttonandroid.app.ui.layers.Layer
import cl.lorviria.shared.data.models.reports.ReportTypeSource
import cl.lorviria.shared.data.models.reports.toReportTypeSource

import java.io.Serializable

data class UiReportType(
    var id: Int = 0,
    var category: Int = 0,
    var name: String = "",
    var description: String? = "",
    var imageName: String = "",
    var pinName: String = "",
    var btnName: String = "",
    var neighboursVisible: Int = 1,
    var neighboursDefault: Int = 1,
    var anonymousVisible: Int = 1,
    var anonymousDefault: Int = 0,
    var privateVisible: Int = 0,
    var privateDefault: Int = 0,
    var viewData: UiViewData = UiViewData(),
    var hasCustomForm: Int = 0,
    var source: String? = "internal"
) : Serializable {
    fun isPrivateByDefault(): Boolean {
        return privateDefault == 1
    }

    fun hasCustomForm(): Boolean {
        return hasCustomForm == 1
    }

    /**
     * Category 3 gives NEIGHBORHOOD; every other category, including the default 0, gives
     * SECURITY.
     */
    val layer : Layer?
    get() = if(category == 3) Layer.NEIGHBORHOOD else Layer.SECURITY

    /**
     * Throws IllegalStateException when source is null or its conversion yields null.
     */
    val reportTypeSource : ReportTypeSource
    get() = source?.toReportTypeSource() ?: throw IllegalStateException("Invalid report type source: $source")

    // Report type ids treated as market types
    val isMarketType: Boolean get() = id == 72 || id == 70

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means a subclass instance never equals a UiReportType.
        if (other?.javaClass != UiReportType::class.java) return false
        val type = other as UiReportType
        return id == type.id
    }

    override fun hashCode(): Int {
        return id
    }
}
