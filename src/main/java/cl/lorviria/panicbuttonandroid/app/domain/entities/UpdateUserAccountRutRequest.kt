/*
 * Pairs a user id with the rut value to set on that user's account.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities

data class UpdateUserAccountRutRequest(
    val userId: Int,
    val rut: String
)
