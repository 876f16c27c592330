package evvovel.usecases

import app.evvovel.model.GroupRole
import app.remote.RemoteRequestService
import result.Result
import result.flatMap

/**
 * This use case searches and composes the [FeatureState] object, which encapsulates data for two important aspects
 * for the corresponding group:
 * 1. if the feature is enabled or disabled for the group;
 * 2. if the **provided** user has sufficient privileges for editing the feature settings of the group.
 */
class GetEvvoVelFeatureStateForUserInGroup(
    private val evvoVelGroupRepository: RemoteRequestService,
    private val getCurrentUserUuid: GetCurrentUserUuid
) {

    /**
     * Equality and hash use both flags, so states with the same two flags compare equal.
     */
    class FeatureState(
        private val isEvvoVelEnabledForGroup: Boolean,
        private val canEditFeatureSetting: Boolean
    ) {
        fun canEditFeatureSetting(): Boolean = canEditFeatureSetting
        /**
         * Always the negation of canEditFeatureSetting.
         */
        fun isEditLocked(): Boolean = !canEditFeatureSetting
        fun isEvvoVelEnabledForGroup(): Boolean = isEvvoVelEnabledForGroup

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FeatureState) return false

            if (isEvvoVelEnabledForGroup != other.isEvvoVelEnabledForGroup) return false
            if (canEditFeatureSetting != other.canEditFeatureSetting) return false

            return true
        }

        override fun hashCode(): Int {
            // Each flag counts as 0 or 1, so hashes range from 0 to 32; for example, enabled and
            // editable gives 31 * 1 + 1 = 32.
            var result = if (isEvvoVelEnabledForGroup) 1 else 0
            result = 31 * result + if (canEditFeatureSetting) 1 else 0
            return result
        }

        override fun toString(): String {
            return "State(isEvvoVelEnabledForGroup=$isEvvoVelEnabledForGroup, " +
                    "canEditFeatureSetting=$canEditFeatureSetting)"
        }
    }

    /**
     * Searches the provided **user** role in the **groupId** to figure out if the user can edit the feature settings
     * for the group.
     */
    suspend operator fun invoke(userUuid: String, groupId: String): Result<FeatureState> {
        // The two remote calls run in order: the group's enabled flag first, then the user's role.
        // A failure in the first returns before the second is made.
        val isEnabledForGroup = when (val result = evvoVelGroupRepository.verifyRequest(groupId)) {
            is Result.Success -> result.value
            is Result.Failure -> return result
        }
        return invoke(userUuid, groupId, isEnabledForGroup)
    }

    /**
     * Callers that already know the enabled flag can skip verifyRequest here. Editing is allowed
     * only when the resolved role is owner.
     */
    suspend operator fun invoke(
        userUuid: String,
        groupId: String,
        isEvvoVelEnabledForGroup: Boolean
    ): Result<FeatureState> =
        evvoVelGroupRepository
            .submitRequest(userUuid, groupId)
            .flatMap { userUuidInGroupRole ->
                Result.Success(
                    FeatureState(
                        isEvvoVelEnabledForGroup,
                        GroupRole.from(userUuidInGroupRole).isOwner
                    )
                )
            }

    /**
     * Utility method that uses [GetCurrentUserUuid] for fetching the uuid of the currently logged-in user and it uses
     * it for constructing the [FeatureState] object.
     */
    suspend operator fun invoke(groupId: String): Result<FeatureState> {
        // The group checks start only after the current user resolves; otherwise the uuid failure
        // is returned.
        val userUuid = when (val result = getCurrentUserUuid.invokeAsResult()) {
            is Result.Success -> result.value
            is Result.Failure -> return result
        }
        return invoke(userUuid, groupId)
    }
}
