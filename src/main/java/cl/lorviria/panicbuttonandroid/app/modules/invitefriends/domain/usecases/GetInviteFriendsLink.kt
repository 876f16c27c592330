/*
 * Returns the session user's invitation link, falling back to the app install link when the user
 * is not found or the link is null or blank, such as "" or "   ".
 */
package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain.usecases

import app.deeplinks.InstallLinkProvider
import cl.lorviria.panicbuttonandroid.app.domain.repositories.UsersRepository
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter

class GetInviteFriendsLink(
    private val installAppLinks: InstallLinkProvider,
    private val authStore: AuthenticationStoreAdapter,
    private val usersRepository: UsersRepository
) {
    suspend operator fun invoke(): String {
        val sessionUserId: Int = authStore.getUserId()

        val user = usersRepository.getAsync(sessionUserId)

        return user?.invitationLink?.takeIf { it.isNotBlank() }
            ?: installAppLinks.resolveInstallLink()
    }
}
