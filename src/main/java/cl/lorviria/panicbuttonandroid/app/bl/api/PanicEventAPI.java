/*
 * Starts a panic event on the server and only logs the outcome. startPanicEvent collects the user
 * id and device id and builds a JSON body with a pending status and one type id. It sends the body
 * through CallUtils.enqueueWithRetry. The anonymous CallbackAdapter logs the result but reports
 * nothing back, so callers cannot tell whether the event was accepted.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api;

import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.CallUtils;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.PanicEventResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.services.APIPanicEventService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.DeviceUtils;

import app.util.Logger2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class PanicEventAPI {
    private static final String LOG_TAG = "PanicEventAPI";

    /**
     * types must be a decimal integer string, e.g. "3", which becomes the one-element array [3];
     * other text makes Integer.valueOf throw NumberFormatException before any request is built.
     */
    public static void startPanicEvent(String latitude, String longitude, String types) {
        int userId = AuthenticationStore.getUserId(MainApplication.getInstance());


        String deviceId = DeviceUtils.getDeviceId(MainApplication.getInstance());

        JSONArray typeArray = new JSONArray();
        typeArray.put(Integer.valueOf(types));

        APIPanicEventService call = RetrofitSingleton.getRetrofit().create(APIPanicEventService.class);

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("user_id", userId);
            jsonBody.put("device_id", deviceId);
            // Every new event starts as pending and not on site; latitude and longitude are sent
            // as the given strings, not as numbers.
            jsonBody.put("status", "pending");
            jsonBody.put("onsite", "0");
            jsonBody.put("latitude", latitude);
            jsonBody.put("longitude", longitude);
            jsonBody.put("types", typeArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody.toString());
        Call<PanicEventResponse> eventCall = call.startPanicEvent(body);

        CallUtils.enqueueWithRetry(eventCall, new CallbackAdapter<PanicEventResponse>() {
            @Override
            protected void onSuccess(PanicEventResponse fullBody) {
                try {
                    // Only responses that pass isSuccessful, have success set, and carry a
                    // present, successful nested event get the log line. Of the failing cases,
                    // only a failed isSuccessful writes an error log.
                    if (fullBody.isSuccessful()) {
                        if (fullBody.success) {
                            DefaultResponse body = fullBody.event;
                            if (body != null && body.success) {
                                Logger2.log("[PE]", "TaskManager messageJsonStartSos:" + fullBody.toJson().toString());
                            }
                        }
                    } else {
                        Logger2.error(LOG_TAG, "Error starting panic event");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }

            @Override
            protected void onError(HttpError throwable) {
                // Transport or HTTP failures that CallUtils passes on after its retries end here
                // and are only logged.
                Logger2.error(LOG_TAG, "Error starting panic event: " + throwable);
            }
        });
    }


}
