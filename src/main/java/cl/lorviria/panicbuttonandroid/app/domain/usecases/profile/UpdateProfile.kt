/*
 * Saves a change to one profile field by delegating to the repository and returning its Boolean
 * result unchanged.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.profile

import cl.lorviria.panicbuttonandroid.app.domain.repositories.ProfileRepository
import cl.lorviria.panicbuttonandroid.app.ui.profile.ProfileField
import cl.lorviria.shared.data.database.entities.Profile

class UpdateProfile(private val profileRepository: ProfileRepository) {

    suspend operator fun invoke(profile: Profile, field: ProfileField): Boolean = profileRepository.update(profile, field)
}
