/*
 * Describes one report by its uuid and numeric id, type, creation time, location text, coordinates
 * and share value; createdAt is read from created_at and kept as the raw string.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReportInfo(
        @Expose
        val uuid: String,
        @Expose
        val id: Int,
        @Expose
        val type: Int,
        @Expose
        @SerializedName("created_at")
        val createdAt: String,
        @Expose
        val location: String,
        @Expose
        val latitude: Double,
        @Expose
        val longitude: Double,
        @Expose
        val share: String) : Serializable
