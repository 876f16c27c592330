package cl.lorviria.shared.data.database.entities.reports

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ReportCategory : Serializable {

    @Expose
    var id: Int = 0
        get() = field

    /**
     * Read from the key "nameLocalized", so it holds a single name.
     */
    @Expose
    @SerializedName("nameLocalized")
    var name: String = ""
        get() = field

    @Expose
    var active: Boolean = false
        get() = field

    @Expose
    var types: ArrayList<ReportType> = ArrayList()
        get() = field
}
