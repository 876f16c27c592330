package usecase

import brireno.api.BrireNoRepository

class GetDeviceIdUseCase(
    private val repository: BrireNoRepository
) {
    /**
     * Not suspend, so callers may call it outside a coroutine.
     */
    operator fun invoke() = repository.supportEmail
}
