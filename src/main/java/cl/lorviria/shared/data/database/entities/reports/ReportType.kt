/*
 * Gson-mapped report type definition: its @Expose fields are filled from JSON, several of them
 * under snake_case names. Equality rests on id alone, so two instances with the same id match in
 * sets and maps whatever their other fields hold. The flag fields are Ints that the helper methods
 * read as true only when they equal 1. source is turned into a ReportTypeSource only when asked
 * for.
 */
package cl.lorviria.shared.data.database.entities.reports

import cl.lorviria.shared.data.models.reports.ReportTypeSource
import cl.lorviria.shared.data.models.reports.toReportTypeSource

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ReportType : Serializable {
    @Expose
    var id = 0

    @Expose
    @SerializedName("nameLocalized")
    var name: String = ""

    @Expose
    @SerializedName("descriptionLocalized")
    var description: String? = ""

    @Expose
    var position = 0

    @Expose
    var active = false

    @Expose
    @SerializedName("latest_updated")
    var updated: Long = 0

    @Expose
    var imageName: String = ""

    @Expose
    @SerializedName("category_id")
    var category = 0

    var pinName: String = ""
    var btnName: String = ""


    @Expose
    @SerializedName("btn_neighbours_visible")
    var neighboursVisible = 1

    @Expose
    @SerializedName("btn_neighbours_default")
    var neighboursDefault = 1

    @Expose
    @SerializedName("btn_anonymous_visible")
    var anonymousVisible = 1

    @Expose
    @SerializedName("btn_anonymous_default")
    var anonymousDefault = 0

    @Expose
    @SerializedName("has_custom_form")
    var hasCustomForm = 0

    @Expose
    @SerializedName("btn_private_visible")
    var privateVisible = 0

    @Expose
    @SerializedName("btn_private_default")
    var privateDefault = 0

    @Expose
    @SerializedName("default_visible_apps")
    var defaultVisible = false

    @Expose
    var viewData = ViewData()

    /**
     * Keeps "internal" when the JSON omits the key, but an explicit null sets it to null, which
     * getReportTypeSource rejects.
     */
    @Expose
    @SerializedName("source")
    var source: String? = "internal"


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes, so an instance of a subclass never equals a plain ReportType.
        if (javaClass != other?.javaClass) return false
        return id == (other as ReportType).id
    }

    override fun hashCode(): Int {
        // Returns id itself, so objects that are equal under equals also share a hash code.
        return id
    }

    fun getReportTypeSource() : ReportTypeSource {
        // Throws IllegalStateException when source is null or when its conversion yields null.
        return source?.toReportTypeSource() ?: throw IllegalStateException("Invalid report type source: $source")
    }

    /**
     * True if the ReportType has an associated Custom Form
     */
    fun hasCustomForm(): Boolean {
        // Only exactly 1 counts; 0, 2 or any other value gives false.
        return hasCustomForm == 1
    }

    fun isPrivateByDefault(): Boolean {
        return privateDefault == 1
    }

    // Types 72 and 70 are market report types
    fun isMarketType(): Boolean {
        return id == 72 || id == 70
    }
}
