/*
 * Builds the intent that opens the invite-friends action and stores the invite's origin in it as a
 * string extra. createIntent turns an InviteSource into that string, and InviteOrigin.fromRawValue
 * turns such a string back into an origin.
 */
package invitefriends

import android.content.Context
import android.content.Intent
import app.attributes.ActionIntentBase

object InviteFriendsIntents : ActionIntentBase() {

    /**
     * A deep link passes its own value, which may be null, and menu and push sources pass their
     * origin's constant name, e.g. FromMenu() gives "FROM_MENU". The when covers every
     * InviteSource subclass, so any new subclass must be added to it.
     */
    fun createIntent(
        context: Context,
        source: InviteSource
    ) = createIntentWithSource(
        context,
        when (source) {
            is InviteSource.FromDeepLink -> source.value
            is InviteSource.FromMenu, is InviteSource.FromPushNotification -> source.id.name
        }
    )

    fun createIntentWithSource(context: Context, rawSource: String?): Intent =
        internalIntent(context, "action.invite_friends.open")
            .putExtra("invite_friends.args.source", rawSource)

    sealed class InviteSource {
        abstract val id: InviteOrigin

        data class FromDeepLink(
            val value: String?,
            override val id: InviteOrigin = InviteOrigin.FROM_DEEP_LINK
        ) : InviteSource()
        data class FromMenu(override val id: InviteOrigin = InviteOrigin.FROM_MENU) : InviteSource()
        data class FromPushNotification(override val id: InviteOrigin = InviteOrigin.FROM_PUSH_NOTIFICATION) : InviteSource()

        enum class InviteOrigin {
            FROM_PUSH_NOTIFICATION,
            FROM_MENU,
            FROM_DEEP_LINK;

            companion object {
                @SuppressWarnings("SwallowedException")
                fun fromRawValue(rawValue: String): InviteOrigin? = try {
                    // valueOf throws for a name that matches no constant, so such input gives null
                    // rather than an exception.
                    valueOf(rawValue)
                } catch (ex: Exception) {
                    null
                }
            }
        }
    }
}
