/*
 * Plain subscription record with no Room annotations; only code and createdAt are non-null.
 */
package cl.lorviria.shared.data.database.entities.subscriptions

data class UserSubscriptionEntity(
    val code: String,
    val description: String?,
    val createdAt: String,
    val expiresAt: String?,
    val syncSource: Int?,
    val state: String?,
)
