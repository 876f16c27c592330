/*
 * Fetches the current Huawei push token on the IO dispatcher and wraps it in a Result, turning any
 * thrown error into Failure instead of letting it reach the caller.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.hms

import com.huawei.hms.aaid.HmsInstanceId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Result

class HmsNotificationsUtils constructor(
    private val hmsInstanceId: HmsInstanceId,
) {
    suspend fun getCurrentToken(): Result<String> = withContext(Dispatchers.IO) {
        try {
            val currentToken = hmsInstanceId.getToken("YOUR_HUAWEI_APP_ID", "HCM")
            Result.Success(currentToken)
        } catch (e: Throwable) {
            Result.Failure(e)
        }
    }
}
