/*
 * Describes a report-creation payload for Gson, with @SerializedName mapping each Kotlin property
 * to its JSON key, such as local_uuid or latGps. The nested Media type lists attached files by
 * name, each with an action that defaults to add.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.apis.report

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Confirmation is sent as an Int rather than a Boolean. The device's GPS coordinates are kept
 * apart from the report's own latitude and longitude.
 */
data class CreateReportRequestBody(
    @Expose @SerializedName("local_uuid")
    val localUuid: String?,
    @Expose @SerializedName("creation_mode")
    val creationMode: String?,
    @Expose @SerializedName("type") val reportTypeId: Int,
    @Expose @SerializedName("title") val title: String,
    @Expose @SerializedName("description") val description: String,
    @Expose @SerializedName("image_url") val imageUrl: String?,
    @Expose @SerializedName("notify_neighbours") val shouldNotifyNeighbours: Boolean,
    @Expose @SerializedName("latitude") val reportLatitude: Double,
    @Expose @SerializedName("longitude") val reportLongitude: Double,
    @Expose @SerializedName("accuracy") val reportCoordinatesAccuracy: Double,
    @Expose @SerializedName("location") val address: String,
    @Expose @SerializedName("confirmed") val rawIsConfirmed: Int,
    @Expose @SerializedName("latGps") val deviceLatitude: Double,
    @Expose @SerializedName("longGps") val deviceLongitude: Double,
    @Expose @SerializedName("is_private") val isPrivate: Boolean,
    @Expose @SerializedName("files_media") val mediaItems: List<Media>?,
    @Expose @SerializedName("user_id") val userId: Int,
    @Expose @SerializedName("is_anonymous") val isAnonymous: Boolean
) {
    /**
     * When action is left out, the JSON gets acc set to "add".
     */
    data class Media(
        @SerializedName("name") val nameWithExtension: String,
        @SerializedName("acc") val action: String = "add"
    )
}
