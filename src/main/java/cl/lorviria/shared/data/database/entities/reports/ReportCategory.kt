/*
 * Maps a report category to the Room table report_category, keyed by id, and to JSON, where the
 * name arrives under "nameLocalized".
 */
package cl.lorviria.shared.data.database.entities.reports

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(tableName = "report_category")
class ReportCategory : Serializable {

    @PrimaryKey
    @Expose
    var id: Int = 0
        get() = field

    @Expose
    @SerializedName("nameLocalized")
    var name: String = ""
        get() = field

    @Expose
    var active: Boolean = false
        get() = field

    @Ignore
    @Expose
    var types: ArrayList<ReportType> = ArrayList()
        get() = field
}
