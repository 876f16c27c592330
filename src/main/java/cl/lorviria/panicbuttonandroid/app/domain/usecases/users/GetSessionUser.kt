/*
 * Returns the session's user by reading the stored user id from the authentication store and
 * looking it up in the users repository; null means no matching user.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.users

import cl.lorviria.panicbuttonandroid.app.domain.repositories.UsersRepository
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.data.database.entities.User

class GetSessionUser(
    private val usersRepository: UsersRepository,
    private val authStore: AuthenticationStoreAdapter
) {

    operator fun invoke(): User? = usersRepository.get(authStore.getUserId())

}
