/*
 * Converts profiles in both directions, field by field, between the session's UserProfile and the
 * stored Profile entity. The two directions are not exact inverses: saving turns a null biography
 * or member-since value into an empty string, so a profile saved and read back holds empty strings
 * there instead of null.
 */
package mappers

import cl.lorviria.shared.data.database.entities.Profile
import session.UserProfile

/**
 * Between the session's profile and the stored profile entity.
 */
object ProfileMapper {

    /**
     * A null biography or memberSince is stored as an empty string; the raw timestamp strings go
     * into createdAt and updatedAt unchanged.
     */
    fun toProfile(userProfile: UserProfile): Profile = Profile(
        uuid = userProfile.uuid,
        firstName = userProfile.firstName,
        lastName = userProfile.lastName,
        username = userProfile.username,
        biography = userProfile.biography.orEmpty(),
        coverUrl = userProfile.coverUrl,
        memberSince = userProfile.memberSince.orEmpty(),
        isPublic = userProfile.isPublic,
        isBlocked = userProfile.isBlocked,
        isVerified = userProfile.isVerified,
        allowToChangeUsername = userProfile.allowToChangeUsername,
        createdAt = userProfile.rawCreatedAt,
        updatedAt = userProfile.rawUpdatedAt,
        allowMessagesRequests = userProfile.allowMessagesRequests,
        isBlockedByMe = userProfile.isBlockedByMe,
        hasThisUserBlockedMe = userProfile.hasThisUserBlockedMe,
    )

    /**
     * Reverses toProfile, renaming createdAt and updatedAt back to rawCreatedAt and rawUpdatedAt.
     */
    fun toUserProfile(profile: Profile): UserProfile = UserProfile(
        uuid = profile.uuid,
        firstName = profile.firstName,
        lastName = profile.lastName,
        username = profile.username,
        biography = profile.biography,
        coverUrl = profile.coverUrl,
        memberSince = profile.memberSince,
        isPublic = profile.isPublic,
        isBlocked = profile.isBlocked,
        isVerified = profile.isVerified,
        allowToChangeUsername = profile.allowToChangeUsername,
        rawCreatedAt = profile.createdAt,
        rawUpdatedAt = profile.updatedAt,
        allowMessagesRequests = profile.allowMessagesRequests,
        isBlockedByMe = profile.isBlockedByMe,
        hasThisUserBlockedMe = profile.hasThisUserBlockedMe,
    )
}
