package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.contants

/**
 * Changing either value loses access to data already stored under the old name or key.
 */
internal object InviteFriendsStoreConstants {

    /**
     * The name that identifies the [SharedPreferences] used for
     * the invite friends feature cached data.
     */
    internal const val PREFS_NAME_INVITE_FRIENDS = "cl.lorviria.prefs.invite_friends"

    /**
     * The key used to save the invitation user uuid.
     */
    internal const val KEY_INVITATION_USER_UUID = "invite_friends.invitation.user_uuid"
}
