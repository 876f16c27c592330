package features

import app.evvovel.model.GroupRole

/**
 * What a user may do with a group's feature settings, read from the user's role in the group:
 * only the owner may edit them.
 */
class FeatureSettings private constructor(private val role: GroupRole) {

    fun canEdit(): Boolean = role.isOwner

    companion object {
        fun parse(rawRole: String?): FeatureSettings = FeatureSettings(GroupRole.from(rawRole))
    }
}
