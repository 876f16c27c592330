package renvetra.usecases

import features.FeatureSettings
import groups.GroupsRepository2
import result.Result
import result.flatMap

class GetRenveTraFeatureStateForUserInGroup(
    private val groupsRepository: GroupsRepository2,
    private val getCurrentUserUuid: AuthStoreUseCase
) {

    data class State(
        val isRenveTraEnabledForGroup: Boolean,
        val canEditFeatureSetting: Boolean,
    ) {
        /**
         * Derived rather than stored, so it is always the negation of canEditFeatureSetting and
         * the two cannot disagree.
         */
        val isEditLocked: Boolean
            get() = !canEditFeatureSetting
    }

    /**
     * Use when the group flag is already known: this skips the group lookup and only fetches the
     * user's own feature setting.
     */
    suspend operator fun invoke(
        userUuid: String,
        groupId: String,
        isRenveTraEnabledForGroup: Boolean
    ): Result<State> {

        // The group's spam alert flag alone does not decide the state: the user's own
        // feature setting within the group tells whether the setting may be edited.
        return groupsRepository.fetchUserFeatureSetting(
            userUuid = userUuid,
            groupUuid = groupId
        ).flatMap { settingsString ->

            val featureSettings = FeatureSettings.parse(settingsString)

            // Whether this user may edit the feature setting within the group.
            val featureSetting = featureSettings.canEdit()

            Result.Success(
                State(
                    isRenveTraEnabledForGroup,
                    canEditFeatureSetting = featureSetting
                )
            )
        }
    }

    /**
     * Fetches the group flag first, then hands it to the overload above, so a user's setting is
     * read for enabled and disabled groups alike.
     */
    suspend operator fun invoke(
        userUuid: String,
        groupId: String
    ) : Result<State>
    {
        // Is the spam alert feature even enabled in that group?
        val isRenveTraEnabledForGroupResult = groupsRepository.fetchRenveTraEnabled(
            groupUuid = groupId,
        )

        // A failed flag lookup returns early, so the user's setting is never fetched in that case.
        when (isRenveTraEnabledForGroupResult) {
            is Result.Failure -> {
                return isRenveTraEnabledForGroupResult
            }

            is Result.Success -> {
                return invoke(
                    userUuid = userUuid,
                    groupId = groupId,
                    isRenveTraEnabledForGroup = isRenveTraEnabledForGroupResult.value
                )
            }
        }
    }
}
