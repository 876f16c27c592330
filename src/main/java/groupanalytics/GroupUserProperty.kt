package groupanalytics

/**
 * The user properties kept about the user's groups.
 */
sealed interface GroupUserProperty {
    data class Groups(val count: Int) : GroupUserProperty
}
