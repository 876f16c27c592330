/*
 * POST body for accepting an invitation, holding the inviter's uuid.
 */
package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.data

import com.google.gson.annotations.Expose

data class AcceptInvitationLinkBody(
    @Expose
    val inviterUserUuid: String
)
