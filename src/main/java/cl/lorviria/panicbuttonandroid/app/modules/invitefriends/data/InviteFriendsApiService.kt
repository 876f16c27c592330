package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.data

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The leading slash in the path makes Retrofit resolve it from the host root, ignoring any path in
 * the base URL.
 */
interface InviteFriendsApiService {

    /**
     * Accept an invitation link.
     *
     * @param body The [Body] that will provide all the data required for the api service
     * to be able to try to accept the invitation link.
     *
     * @return The [InviteFriendsResponse] that will contain all the data needed for the app
     * to apply next steps depending on the conditions for the invitation link
     * to be accepted.
     */
    @POST("/users/accept-invitation-link")
    suspend fun acceptInvitation(
        @Body body: AcceptInvitationLinkBody
    ): InviteFriendsResponse
}
