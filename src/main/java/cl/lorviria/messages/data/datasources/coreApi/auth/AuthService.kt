package cl.lorviria.messages.data.datasources.coreApi.auth

import cl.lorviria.messages.data.dtos.CreateCustomTokenDto
import retrofit2.http.POST

interface AuthService {
    /**
     * Relative path resolved against the Retrofit base URL, and the request sends no body.
     */
    @POST("users/firebase-custom-token")
    suspend fun createCustomToken(): CreateCustomTokenDto
}
