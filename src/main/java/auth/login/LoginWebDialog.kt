package auth.login

import android.content.Context
import android.os.Bundle
import com.facebook.login.LoginClient
import xk.f0_2

/**
 * Overrides e as a no-op, so its Bundle is ignored.
 */
class LoginWebDialog(context: Context, request: LoginClient.Request) :
    f0_2(context, 65536, 65537, 20121101, request.a(), request.m())
{

    override fun e(data: Bundle) {
        // Intentionally empty.
    }
}
