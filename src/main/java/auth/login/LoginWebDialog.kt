package auth.login

import android.content.Context
import android.os.Bundle
import com.facebook.login.LoginClient
import com.facebook.internal.PlatformServiceClient

/**
 * Overrides populateRequestBundle as a no-op, so its Bundle is ignored.
 */
class LoginWebDialog(context: Context, request: LoginClient.Request) :
    PlatformServiceClient(context, 65536, 65537, 20121101, request.applicationId, request.nonce)
{

    override fun populateRequestBundle(data: Bundle) {
        // Intentionally empty.
    }
}
