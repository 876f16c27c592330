package app.usersession

import app.ui.util.HttpApiUtils
import cl.lorviria.shared.data.api.ApiDecryptedResponse
import cl.lorviria.usersession.data.datasources.LoginApiService
import login.LoginResponse
import result.Result

class WebApiUserSessionDataSource(private val loginApiService: LoginApiService) : LoginDataSource {
  override suspend fun loginSoft(
    username: String,
    password: String,
    rememberMe: Boolean,
  ): Result<ApiDecryptedResponse<LoginResponse>> = HttpApiUtils.handleApiRequest {
    // The raw response is decoded into LoginResponse before handleApiRequest wraps it into a
    // Result.
    ApiDecryptedResponse.toDecryptedResponse(
      loginApiService.loginSoft(
        username = username,
        password = password,
        rememberMe = rememberMe
      ),
      LoginResponse::class.java,
    )
  }
}
