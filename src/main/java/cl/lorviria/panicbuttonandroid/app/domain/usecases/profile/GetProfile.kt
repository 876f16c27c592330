/*
 * Loads a profile by user id and passes the repository's ResultWrapper through unchanged, so error
 * handling is left to the caller.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.profile

import cl.lorviria.panicbuttonandroid.app.data.network.ResultWrapper
import cl.lorviria.panicbuttonandroid.app.domain.repositories.ProfileRepository
import cl.lorviria.shared.data.database.entities.Profile

class GetProfile(private val profileRepository: ProfileRepository) {

    suspend operator fun invoke(userId: String): ResultWrapper<Profile> = profileRepository.get(userId)
}
