package usecase

import brireno.api.BrireNoRepository

class GetDeviceIdUseCase(
    private val repository: BrireNoRepository
) {
    /**
     * Not suspend and not an operator, so callers call getDeviceId() directly, outside a
     * coroutine.
     */
    fun getDeviceId() = repository.getDeviceId()
}
