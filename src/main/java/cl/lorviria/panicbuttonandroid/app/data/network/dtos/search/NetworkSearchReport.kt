/*
 * Describes one report in a search result as it arrives over the network. SerializedName maps
 * snake_case JSON keys onto the properties, and SearchReportMapper turns the object into the
 * domain SearchReport.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.dtos.search

import cl.lorviria.shared.data.database.entities.reports.User
import cl.lorviria.shared.data.models.common.Media
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * isAnonymous, seen and visible stay as raw Int values here, and the mapper treats each as true
 * only when it equals 1. The user object and the files_media list are parsed in place.
 */
data class NetworkSearchReport(
    @Expose val id: Int,
    @Expose val uuid: String,
    @Expose val type: Int,
    @Expose val title: String,
    @Expose @SerializedName("is_anonymous") val isAnonymous: Int,
    @Expose val description: String,
    @Expose val location: String,
    @Expose val latitude: Double,
    @Expose val longitude: Double,
    @Expose @SerializedName("share_url") val shareUrl: String,
    @Expose @SerializedName("user_id") val userId: Int,
    @Expose @SerializedName("created_at") val createdAt: String,
    @Expose val seen: Int,
    @Expose val visible: Int,
    @Expose @SerializedName("company_id") val companyId: Int,
    @Expose val user: User,
    @Expose @SerializedName("files_media") val filesMedia: ArrayList<Media>,
    @Expose @SerializedName("report_type_image_url") val reportTypeImageUrl: String,
)
