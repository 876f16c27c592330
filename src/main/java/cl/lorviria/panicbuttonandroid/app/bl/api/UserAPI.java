/*
 * Sends user-related requests: feedback, a lookup of a social account's status for this device,
 * and registration of a push-notification token. Each method gathers identifiers from
 * AuthenticationStore or DeviceUtils, builds either a JSON body or plain parameters for
 * APIUserService, and enqueues the call for the caller's callback. The first two methods are
 * static, while token registration needs a UserAPI instance and takes the user id from its caller.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api;

import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.services.APIUserService;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.DeviceUtils;

import retrofit2.Callback;

import timber.log.Timber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserAPI {

    public static void sendFeedback(String category, String comment, String version, String platform,
                                    int score, Callback<DefaultResponse> callback) {
        int userId = AuthenticationStore.getUserId(MainApplication.getInstance());
        JSONObject data = new JSONObject();
        try {
            data.put("user_id", userId);
            data.put("category", category);
            data.put("comment", comment);
            data.put("score", score);
            data.put("app_version", version);
            data.put("device", platform);
            // Debug data is nested as its own object, so the server gets
            // "debug_data":{"hasPlayServices":...} rather than a top-level flag.
            JSONObject debugData = new JSONObject();
            debugData.put("hasPlayServices", DeviceUtils.checkPlayServices(MainApplication.getInstance()));
            data.put("debug_data", debugData);
        } catch (JSONException e) {
            // Timber logs the exception, and the feedback is still sent with the fields already
            // added.
            Timber.e(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());
        APIUserService service = RetrofitSingleton.getRetrofit().create(APIUserService.class);
        service.sendFeedback(body).enqueue(callback);
    }

    public static void getFacebookAccountStatus(String socialId, String socialType, String socialEmail, Callback<DefaultResponse> callback) {
        String deviceId = DeviceUtils.getDeviceId(MainApplication.getInstance());
        APIUserService service = RetrofitSingleton.getRetrofit().create(APIUserService.class);
        // The social id, type, email and device id are passed as service arguments, and no JSON
        // body is built here.
        service.getFacebookAccountStatus(socialId, socialType, socialEmail, deviceId).enqueue(callback);
    }

    public void sendPushNotificationsToken(int userId, String provider, String token, CallbackAdapter<DefaultResponse> callback) {
        String deviceId = DeviceUtils.getDeviceId(MainApplication.getInstance());
        JSONObject data;
        data = new JSONObject();
        try {
            data.put("user_id", userId);
            data.put("device_id", deviceId);
            data.put("lang", DeviceUtils.getLanguageCode());
            // The type field is fixed to register, and proto carries the provider name given by
            // the caller.
            data.put("type", "register");
            data.put("proto", provider);
            data.put("token", token);

            // The request is built inside the try, so if any put throws, nothing is sent and the
            // callback is never called.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());
            APIUserService service;
            service = RetrofitSingleton.getRetrofit().create(APIUserService.class);
            service.sendPushNotificationsToken(body).enqueue(callback);
        } catch (JSONException e) {
           Timber.e(e);
        }
    }

}
