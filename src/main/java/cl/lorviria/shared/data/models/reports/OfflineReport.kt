/*
 * Holds one report as a flat, immutable value: a required local UUID, a nullable remote UUID and
 * sync timestamp, two locations and an author.
 */
package cl.lorviria.shared.data.models.reports

/**
 * sharesCount defaults to zero and mediaItems to null, so callers may omit both.
 */
data class OfflineReport(
    val localUuid: String,
    val remoteUuid: String?,
    val reportTypeId: Int?,
    val title: String,
    val description: String,
    val address: String?,
    val createdAtTimestamp: Long,
    val shouldNotifyNeighbours: Boolean,
    val isVisible: Boolean,
    val isConfirmed: Boolean,
    val isAnonymous: Boolean,
    val isPrivate: Boolean,
    val isSeen: Boolean,
    val isSubscribed: Boolean,
    val hasRestrictedComments: Boolean,
    val reportLocation: Location,
    val deviceLocation: Location,
    val shareUrl: String,
    val sharesCount: Int = 0,
    val syncedAtTimestamp: Long?,
    val authorUser: AuthorUser,
    val mediaItems: List<OfflineReportMediaItem>? = null,
) {

    data class AuthorUser(
        val id: Int,
        val uuid: String,
        val isModerator: Boolean,
    )

    /**
     * Both reportLocation and deviceLocation use this type, each carrying an accuracy beside its
     * coordinates.
     */
    data class Location(
        val latitude: Double,
        val longitude: Double,
        val accuracy: Double,
    )
}
