package cl.lorviria.panicbuttonandroid.app.modules.groups.data.models

import cl.lorviria.shared.data.models.groups.Group
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import util.isPortrait

/**
 * Server flags are 0/1 Ints, not Booleans. The Int defaults are 1 for isPrivate and the notify_*
 * fields and 0 for the rest. The "users" key holds the member count, and "pending_requests" holds
 * the join-request count.
 */
data class NetworkGroup(
    @Expose
    val id: Int,

    @Expose
    val code: String,

    @Expose
    var name: String,

    @Expose
    var description: String? = "",

    @Expose
    @SerializedName("image_url")
    var imageUrl: String? = "",

    @Expose
    @SerializedName("share_url")
    var shareUrl: String,

    @Expose
    @SerializedName("is_private")
    var isPrivate: Int = 1,

    @Expose
    @SerializedName("approval_required")
    var approvalRequired: Int = 0,

    @Expose
    @SerializedName("pending_requests")
    var pendingJoinRequestsCount: Int = 0,

    @Expose
    @SerializedName("users")
    var membersCount: Int = 0,

    @Expose
    @SerializedName("created_at")
    var createdAt: String,

    @Expose
    @SerializedName("notify_owner")
    val isNotifyOwnerEnabled: Int = 1,

    @Expose
    @SerializedName("notify_admins")
    var isNotifyAdminsEnabled: Int = 1,

    @Expose
    @SerializedName("notify_members")
    var isNotifyMembersEnabled: Int = 1,

    @Expose
    @SerializedName("evvovel_enabled")
    var isEvvoVelEnabled: Int = 0,

    @Expose
    @SerializedName("emergency_notification_enabled")
    var isEmergencyNotificationEnabled: Int = 0,
) {
    /**
     * The network payload has no cover color, so coverColorId is -1 until the local store sets it.
     * Each Int flag is turned into the domain Boolean through isPortrait.
     */
    fun toDomain(): Group =
        Group(
            id = id,
            code = code,
            name = name,
            about = description,
            imageUrl = imageUrl,
            coverColorId = -1,
            invitationLink = shareUrl,
            isPrivate = isPrivate.isPortrait,
            approvalRequired = approvalRequired.isPortrait,
            pendingJoinRequestsCount = pendingJoinRequestsCount,
            membersCount = membersCount,
            createdAt = createdAt,
            isNotifyOwnerEnabled = isNotifyOwnerEnabled.isPortrait,
            isNotifyAdminsEnabled = isNotifyAdminsEnabled.isPortrait,
            isNotifyMembersEnabled = isNotifyMembersEnabled.isPortrait,
            isEvvoVelFeatureEnabled = isEvvoVelEnabled.isPortrait,
            isRenveTraFeatureEnabled = isEmergencyNotificationEnabled.isPortrait,
        )
}
