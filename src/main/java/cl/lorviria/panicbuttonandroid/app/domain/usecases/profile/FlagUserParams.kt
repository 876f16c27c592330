/*
 * Pairs the uuid of the user being flagged with the chosen reason.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.profile

data class FlagUserParams(val userToFlagUuid: String, val selectedReason: FlagUserReason)
