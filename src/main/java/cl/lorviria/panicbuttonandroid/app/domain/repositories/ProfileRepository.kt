/*
 * Declares profile operations: fetching a profile by user id, updating one field of it, flagging,
 * blocking and unblocking other users by public id, listing flag reasons, and saving a profile.
 * Fetching returns a ResultWrapper while the moderation calls return Result<Unit>, so callers
 * handle two different result types.
 */
package cl.lorviria.panicbuttonandroid.app.domain.repositories

import cl.lorviria.panicbuttonandroid.app.data.network.ResultWrapper
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserParams
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserReason
import cl.lorviria.panicbuttonandroid.app.ui.profile.ProfileField
import cl.lorviria.shared.data.database.entities.Profile
import result.Result

interface ProfileRepository {
    suspend fun get(userId: String): ResultWrapper<Profile>

    /**
     * Returns only a Boolean, so callers learn whether the update worked but get no error detail.
     */
    suspend fun update(
        profileData: Profile,
        field: ProfileField
    ): Boolean

    suspend fun flagUser(
        flagUserParams: FlagUserParams
    ): Result<Unit>

    suspend fun blockUser(
        publicId: String
    ): Result<Unit>

    suspend fun unblockUser(
        publicId: String
    ): Result<Unit>

    fun getFlagUserReasonTitlesByKeys(): List<FlagUserReason>

    fun save(profile: Profile)
}
