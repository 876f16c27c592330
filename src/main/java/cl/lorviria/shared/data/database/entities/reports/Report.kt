/*
 * Holds one report as it travels through Gson, with @SerializedName mapping the snake_case JSON
 * keys onto Kotlin properties and default values standing in for keys the JSON leaves out. The
 * read-only properties derive display values from the unexposed reportType and from the
 * mediaObjects list, whose items are told apart by their acc and status strings. The toggle
 * methods flip a flag in place and return the new value. Two reports are equal exactly when their
 * classes match and their ids match.
 */
package cl.lorviria.shared.data.database.entities.reports

import cl.lorviria.shared.data.models.common.Media
import cl.lorviria.shared.data.models.reports.ReportCustomField
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Report : Serializable {

    @Expose
    var id: Int = 0
        get() = field

    var reportType: ReportType? = null

    @Expose
    var uuid: String = ""
        get() = field

    @Expose
    var type: Int = -1
        get() = field

    @Expose
    var title: String = ""
        get() = field

    @Expose
    var description: String = ""
        get() = field

    @Expose
    var location: String = ""
        get() = field

    @Expose
    @SerializedName(value = "created_at")
    var createdAt: String = "1970-01-01 00:00:00"
        get() = field

    @Expose
    @SerializedName(value = "notify_neighbours")
    var notifyNeighbours: Int = 0
        get() = field

    @Expose
    var latitude: Double = 0.0

    @Expose
    var longitude: Double = 0.0

    @Expose
    var visible: Int = 1
        get() = field

    @Expose
    var confirmed: Int = 0

    @Expose
    var latGps: Double = 0.0

    @Expose
    var longGps: Double = 0.0

    @Expose
    var accuracy: Double = 0.0

    @Expose
    @SerializedName(value = "share_url")
    var shareUrl: String = ""
        get() = field

    @Expose
    @SerializedName(value = "shares_counter")
    var sharesCounter: Int = 0

    @Expose
    @SerializedName(value = "is_anonymous")
    var anonymous: Int = 0

    @Expose
    @SerializedName(value = "is_private")
    var privateReport: Boolean = false
        get() = field

    @Expose
    @SerializedName(value = "files_media")
    var mediaObjects: ArrayList<Media>? = null
        get() = field

    var seen: Int = 0
        get() = field

    @Expose
    var user: User = User()
        get() = field

    @Expose
    var subscribed: Boolean = false
        get() = field

    @Expose
    @SerializedName(value = "custom_form")
    var customForm: List<ReportCustomField>? = null
        get() = field

    @Expose
    @SerializedName(value = "feed_media")
    var feedMedia: ArrayList<Media> = ArrayList()

    @Expose
    @SerializedName(value = "turn_off_comments")
    var hasRestrictedComments: Boolean = false
        get() = field

    @Expose
    @SerializedName(value = "is_moderator")
    var isModerator: Boolean = IS_MODERATOR_DEFAULT_VALUE
        get() = field

    /**
     * Kept as the raw string so unknown values survive parsing; typedCreationMode turns it into
     * the enum.
     */
    @Expose
    @SerializedName(value = "creation_mode")
    var creationMode: String? = CreationMode.ONLINE.rawValue

    @Expose
    @SerializedName(value = "is_company_report")
    var isCompanyReport: Boolean = IS_COMPANY_DEFAULT_VALUE
        get() = field

    val titleResource: String?
        get() = reportType?.name

    /**
     * The colour comes from reportType's view data and goes through validatedColor, so a null
     * reportType or colour gives null, while a malformed one gives the default.
     */
    val typeColor: String?
        get() {
            val color: String? = reportType?.viewData?.color
            return validatedColor(color)
        }

    val statusBarColor: String?
        get() {
            val color: String? = reportType?.viewData?.colorToolbar
            return validatedColor(color)
        }

    /**
     * Counts the items not marked for removal: 5 items with 2 of them having acc "remove" gives 3;
     * a null list gives 0.
     */
    val mediaObjectSelectedCount: Int
        get() {
            val mediaObjects: ArrayList<Media>? = mediaObjects
            var ret = mediaObjects?.size ?: 0
            mediaObjects?.forEach {
                if (it.acc == "remove") ret--
            }
            return ret
        }

    val isMarketReport: Boolean
        get() = (type == 72) || (type == 70)

    /**
     * Matches the raw string against each enum's rawValue; a null or unrecognised string gives
     * null instead of throwing.
     */
    val typedCreationMode: CreationMode?
        get() = when (creationMode) {
            CreationMode.ONLINE.rawValue -> CreationMode.ONLINE
            CreationMode.OFFLINE.rawValue -> CreationMode.OFFLINE
            else -> null
        }

    val isReportAnonymous: Boolean
        get() = anonymous == 1

    /**
     * Only id decides equality, so two reports left at the default id 0 are equal; an exact class
     * check keeps subclasses unequal, and hashCode uses id to stay consistent with this.
     */
    override fun equals(other: Any?) =
            other?.let {
                if (javaClass != it.javaClass) false
                else (it as Report).id == id
            } ?: false

    override fun hashCode() = id.hashCode()

    override fun toString() =
            "id: $id, uuid: $uuid, title: $title, description: $description, type: $type, " +
                "coordinates: [$latitude, $longitude], location: $location, visible: $visible"

    fun toDebugString() =
            "Report(id=$id, reportType=$reportType, uuid='$uuid', type=$type, title='$title', " +
                "description='$description', location='$location', createdAt='$createdAt', " +
                "notifyNeighbours=$notifyNeighbours, latitude=$latitude, longitude=$longitude, " +
                "visible=$visible, confirmed=$confirmed, latGps=$latGps, longGps=$longGps, " +
                "accuracy=$accuracy, shareUrl='$shareUrl', sharesCounter=$sharesCounter, " +
                "anonymous=$anonymous, privateReport=$privateReport, mediaObjects=$mediaObjects, " +
                "seen=$seen, user=$user, subscribed=$subscribed, customForm=$customForm, " +
                "feedMedia=$feedMedia, hasRestrictedComments=$hasRestrictedComments, " +
                "isModerator=$isModerator, creationMode=$creationMode, " +
                "typedCreationMode=$typedCreationMode, isCompanyReport=$isCompanyReport)"

    /**
     * Throws when mediaObjects is null, when no item has this name, or when more than one does.
     */
    fun getMediaObjectByName(name: String) = mediaObjects!!.single { it.name == name }

    fun hasMediaObjects() = mediaObjects?.size ?: 0 > 0

    /**
     * True when any item's status differs from "3"; a null or empty list gives false.
     */
    fun hasMediaObjectsUploading() = (mediaObjects?.count { it.status != "3" } ?: 0) != 0

    /**
     * True when the list is null or when no item has acc "remove"; a single removed item makes it
     * false.
     */
    fun hasMediaObjectsSelected() = mediaObjects?.none { it.acc == "remove" } ?: true

    fun wasSeen() = seen == 1

    fun togglePrivate(): Boolean {
        privateReport = !privateReport
        return privateReport
    }

    /**
     * Any value other than 1 becomes 1, so 0 gives 1, 1 gives 0, and 2 gives 1.
     */
    fun toggleAnonymous(): Int {
        anonymous =
                if (anonymous == 1) {
                    0
                } else {
                    1
                }
        return anonymous
    }

    // A null colour stays null; anything that is not a "#RRGGBB" string gets the default colour.
    private fun validatedColor(color: String?) =
            if (color == null) null
            else if (color.isEmpty() || !color.startsWith("#") || color.length != 7) "#df3c7a"
            else color

    /**
     * The rawValue strings are what creationMode holds and what typedCreationMode compares
     * against.
     */
    enum class CreationMode(val rawValue: String) {
        OFFLINE("offline"),
        ONLINE("online"),
    }

    /**
     * Used as the initial values of isCompanyReport and isModerator.
     */
    companion object {
        const val IS_COMPANY_DEFAULT_VALUE = false
        const val IS_MODERATOR_DEFAULT_VALUE = false
    }
}
