/*
 * Pairs a phone number with whether it is verified; either may be null.
 */
package cl.lorviria.shared.data.database.entities.users

data class VerifiedPhoneQuery(
    val phone: String?,
    val isPhoneVerified: Boolean?
)
