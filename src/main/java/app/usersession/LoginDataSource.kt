/*
 * Contract for the login call: given an email, a device id and the soft flag, it returns the
 * decrypted LoginResponse wrapped in a Result.
 */
package app.usersession

import cl.lorviria.shared.data.api.ApiDecryptedResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.LoginResponse
import result.Result

interface LoginDataSource {
  suspend fun loginSoft(
    email: String,
    deviceId: String,
    soft: Boolean,
  ): Result<ApiDecryptedResponse<LoginResponse>>
}
