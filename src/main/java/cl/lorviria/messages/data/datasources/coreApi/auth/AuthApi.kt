package cl.lorviria.messages.data.datasources.coreApi.auth

import cl.lorviria.messages.data.dtos.CreateCustomTokenDto
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthApi(
    private val authService: AuthService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Issues a fresh request on every call, because nothing is cached here.
     */
    suspend fun createCustomToken(): CreateCustomTokenDto = withContext(dispatcher) {
        authService.createCustomToken()
    }
}
