/*
 * Implements LoginDataSource over the network. loginSoft forwards its three arguments to
 * LoginApiService, decodes the reply into a LoginResponse with
 * ApiDecryptedResponse.toDecryptedResponse, and lets HttpApiUtils.handleApiRequest wrap the whole
 * block into a Result.
 */
package app.usersession

import app.ui.util.HttpApiUtils
import cl.lorviria.shared.data.api.ApiDecryptedResponse
import cl.lorviria.usersession.data.datasources.LoginApiService
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.LoginResponse
import result.Result

class WebApiUserSessionDataSource(private val loginApiService: LoginApiService) : LoginDataSource {
  override suspend fun loginSoft(
    email: String,
    deviceId: String,
    soft: Boolean,
  ): Result<ApiDecryptedResponse<LoginResponse>> = HttpApiUtils.handleApiRequest {
    ApiDecryptedResponse.toDecryptedResponse(
      loginApiService.loginSoft(
        email = email,
        deviceId = deviceId,
        soft = soft
      ),
      LoginResponse::class.java,
    )
  }
}
