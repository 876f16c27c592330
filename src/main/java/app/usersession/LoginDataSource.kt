package app.usersession

import cl.lorviria.shared.data.api.ApiDecryptedResponse
import login.LoginResponse
import result.Result

interface LoginDataSource {
  /**
   * rememberMe is passed to the login request unchanged.
   */
  suspend fun loginSoft(
    username: String,
    password: String,
    rememberMe: Boolean,
  ): Result<ApiDecryptedResponse<LoginResponse>>
}
