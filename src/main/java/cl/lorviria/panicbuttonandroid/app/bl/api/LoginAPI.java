/*
 * Starts and polls email login, and performs a device-bound soft login, through the shared
 * Retrofit client, passing each result to the caller's callback. emailLogin generates a salt and
 * stores it with AuthenticationStore.saveHideString. getLoginStatus sends back whatever salt
 * emailLogin last stored, so the two calls pair up through that stored value.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api;

import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.LoginResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.services.APILoginService;

import app.core.DeviceUtils;
import app.core.DateFormatterKt;

import retrofit2.Callback;

public class LoginAPI {



    public static void emailLogin(String email, Callback<DefaultResponse> callback) {
        final String salt = DateFormatterKt.generateSalt();
        // The salt is stored before the request is sent, so it stays saved even if this call
        // fails.
        AuthenticationStore.saveHideString(salt);

        APILoginService call = RetrofitSingleton.getRetrofit().create(APILoginService.class);
        call.emailLogin(email, salt).enqueue(callback);
    }

    public static void getLoginStatus(String codeOrTicket, Callback<DefaultResponse> callback) {
        APILoginService call = RetrofitSingleton.getRetrofit().create(APILoginService.class);
        call.getLoginStatus(codeOrTicket, AuthenticationStore.getHideString()).enqueue(callback);
    }

    public static void loginSoft(String email, boolean appUpdatedFrom1, Callback<LoginResponse> callback) {
        // The device id is sent with the email, tying this login to the current device.
        final String deviceId = DeviceUtils.getDeviceId(MainApplication.getInstance());

        APILoginService call = RetrofitSingleton.getRetrofit().create(APILoginService.class);
        call.loginSoft(email, deviceId, appUpdatedFrom1).enqueue(callback);
    }
}
