/*
 * Actions the edit-profile screen can send: update one field of a given profile, or load the
 * profile.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

import cl.lorviria.shared.data.database.entities.Profile

sealed class EditProfileViewAction {
    data class UpdateProfile(val profile : Profile, val fieldToUpdate: ProfileField) : EditProfileViewAction()
    object GetProfile : EditProfileViewAction()
}
