/*
 * Returns whatever repository.getUserEmail() gives, and since it is suspend it must run in a
 * coroutine.
 */
package usecase

import brireno.api.BrireNoRepository

class GetConnectionIdUseCase(
    private val repository: BrireNoRepository
) {
    suspend operator fun invoke() = repository.getUserEmail()
}
