/*
 * Gson model for the error body of a report-details response. Only fields marked with Expose are
 * bound, and typeModel turns the raw type string into a fixed enum.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReportDetailsErrorResponseDto(
    @Expose
    @SerializedName("success")
    val isSuccessful: Boolean?,
    @Expose
    @SerializedName("type")
    val rawType: String?,
    @Expose
    @SerializedName("error")
    val message: String?,
) {
    enum class Type {
        NOT_EXIST,
        DELETED,
        UNKNOWN;

        companion object {
            const val RAW_NOT_EXIST = "report.not.exists"
            const val RAW_DELETED = "report.deleted"
        }
    }

    /**
     * Recomputed on each access; a null or unrecognised rawType maps to UNKNOWN, so callers always
     * get a value.
     */
    val typeModel: Type
        get() = when (rawType) {
            Type.RAW_NOT_EXIST -> Type.NOT_EXIST
            Type.RAW_DELETED -> Type.DELETED
            else -> Type.UNKNOWN
        }
}
