/*
 * Immutable profile record. The identity, name and username fields are required, while the created
 * and updated times stay as raw strings.
 */
package session

/**
 * The two blocking flags are nullable Booleans, so a null value stays distinct from false.
 */
data class UserProfile(
    val uuid: String,
    val firstName: String,
    val lastName: String,
    val username: String,
    val biography: String?,
    val coverUrl: String?,
    val memberSince: String?,
    val isPublic: Boolean,
    val isBlocked: Boolean,
    val isVerified: Boolean,
    val allowToChangeUsername: Boolean,
    val rawCreatedAt: String?,
    val rawUpdatedAt: String?,
    val allowMessagesRequests: Boolean,
    val isBlockedByMe: Boolean?,
    val hasThisUserBlockedMe: Boolean?)
