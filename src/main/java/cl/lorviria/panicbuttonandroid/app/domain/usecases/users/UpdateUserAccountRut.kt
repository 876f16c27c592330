/*
 * Sends an account rut update through the users repository after checking that the rut is not
 * empty.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.users

import cl.lorviria.panicbuttonandroid.app.domain.entities.UpdateUserAccountRutRequest
import cl.lorviria.panicbuttonandroid.app.domain.repositories.UsersRepository
import result.Result

class UpdateUserAccountRut(private val usersRepository: UsersRepository) {

    suspend operator fun invoke(request: UpdateUserAccountRutRequest): Result<Unit> {
        // An empty rut throws instead of returning Failure, so callers must catch it.
        if (request.rut.isEmpty()) {
            throw IllegalArgumentException("rut")
        }

        return usersRepository.updateRut(request)
    }

}
