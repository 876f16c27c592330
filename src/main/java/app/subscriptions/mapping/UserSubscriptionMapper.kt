/*
 * Converts user subscriptions between the backend DTO, the database entity and the domain
 * UserSubscription. Backend data enters through dtoToUserSubscription and is stored with toEntity,
 * which flattens the sync source and state to their codes. entityToUserSubscription reads it back
 * and rebuilds both from those codes. Both inbound paths take a fallback status for a state that
 * cannot be recognised.
 */
package app.subscriptions.mapping

import billing2.UserSubscription
import cl.lorviria.shared.data.database.entities.subscriptions.UserSubscriptionEntity
import cl.lorviria.shared.data.dto.subscriptions.UserSubscriptionDto
import cl.lorviria.shared.data.dto.subscriptions.UserSubscriptionStateDto
import cl.lorviria.shared.data.dto.subscriptions.UserSubscriptionStateTypeDto

/**
 * Mapper: entidad room / dto <-> modelo de dominio
 *
 * fallbackState (UserSubscriptionState): estado de respaldo.
 * 1-Si el backend responde un estado type válido usará ese y "code" (como backend manda)
 * 2-Si el backend responde un type desconocido usará el fallbackState
 * 3-Si el backend NO responde estado usará MissingStatus
 */

internal object UserSubscriptionMapper {

    private fun resolveState(
        dto: UserSubscriptionStateDto?,
        fallbackState: UserSubscription.SubscriptionStatus
    ): UserSubscription.SubscriptionStatus {
        // A missing state object and a missing type both give MissingStatus; only a type that is
        // present but unknown to fromRawValue uses the fallback.
        if (dto == null) return UserSubscription.SubscriptionStatus.MissingStatus()
        val typeRaw = dto.type ?: return UserSubscription.SubscriptionStatus.MissingStatus()
        val type = UserSubscriptionStateTypeDto.fromRawValue(typeRaw)

        // The when is an expression over the enum plus null, so a new enum value will not compile
        // until it gets a branch here.
        return when (type) {
            null -> fallbackState
            UserSubscriptionStateTypeDto.ACTIVE -> UserSubscription.SubscriptionStatus.ActiveStatus(dto.code)
            UserSubscriptionStateTypeDto.INACTIVE -> UserSubscription.SubscriptionStatus.InactiveStatus(dto.code)
        }
    }

    fun UserSubscriptionDto.dtoToUserSubscription(
        syncSource: UserSubscription.SyncSource,
        fallbackState: UserSubscription.SubscriptionStatus,
    ): UserSubscription {
        // Checks run in argument order: a blank code throws first, then a null createdAt, then a
        // null expiresAt, each with IllegalArgumentException.
        val safeCode = code.takeIf { it.isNotBlank() } ?: throw IllegalArgumentException("Invalid code")
        return UserSubscription(
            subscriptionId = safeCode,
            description = description,
            rawCreatedAt = createdAt ?: throw IllegalArgumentException("Invalid createdAt"),
            rawExpiresAt = expiresAt ?: throw IllegalArgumentException("Invalid expiresAt"),
            syncSource = syncSource,
            state = resolveState(state, fallbackState)
        )
    }

    fun UserSubscription.toEntity(): UserSubscriptionEntity =
        UserSubscriptionEntity(
            code = subscriptionId,
            description = description,
            createdAt = rawCreatedAt,
            expiresAt = rawExpiresAt,
            syncSource = syncSource.code,
            state = state.rawValue.code,
        )

    /**
     * The sync source is rebuilt with fromCode, and a state code that the factory cannot turn into
     * a status, giving null, falls back to fallbackState.
     */
    fun UserSubscriptionEntity.entityToUserSubscription(
        fallbackState: UserSubscription.SubscriptionStatus
    ) :UserSubscription{
        return UserSubscription(
            subscriptionId = code,
            description = description,
            rawCreatedAt = createdAt,
            rawExpiresAt = expiresAt,
            syncSource = UserSubscription.SyncSource.fromCode(syncSource),
            state = UserSubscription.SubscriptionStatus.factory.create(state,null) ?: fallbackState
        )
    }
}
