/*
 * Wraps the section endpoints of the server API: fetching sections for a type and locale,
 * submitting a set of selected section ids, and deleting one section. Each call reads the current
 * user id from AuthenticationStore through the application instance, builds a fresh
 * APISectionService from the shared Retrofit, and enqueues the request asynchronously so the
 * caller's callback receives the result.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api;

import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.SectionResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.services.APISectionService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.DeviceUtils;

import retrofit2.Callback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SectionAPI {

    public static void get(String sectionType, String locale, Callback<SectionResponse> callback) {
        final int userId = AuthenticationStore.getUserId(MainApplication.getInstance());
        APISectionService service = RetrofitSingleton.getRetrofit().create(APISectionService.class);
        // The type, locale and stored user id are handed to the service unchanged, and no body is
        // built for this read.
        service.get(sectionType, locale, userId).enqueue(callback);
    }

    public static void send(long[] selectedSectionIds, Callback<DefaultResponse> callback) {
        final int userId = AuthenticationStore.getUserId(MainApplication.getInstance());
        final String deviceId = DeviceUtils.getDeviceId(MainApplication.getInstance());
        APISectionService service = RetrofitSingleton.getRetrofit().create(APISectionService.class);
        // Each primitive id is boxed into a List so JSONArray can wrap it; {4, 9} becomes
        // "section_ids":[4,9], and an empty array yields an empty JSON array rather than no key.
        List<Long> sectionIds = new ArrayList<>();

        for (long sectionId : selectedSectionIds) {
            sectionIds.add(sectionId);
        }

        JSONObject data = new JSONObject();
        try {
            data.put("user_id", userId);
            data.put("device_id", deviceId);
            data.put("section_ids", new JSONArray(sectionIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());

        service.sendSelectedSections(body).enqueue(callback);
    }

    public static void delete(long sectionId, Callback<DefaultResponse> callback) {
        final int userId = AuthenticationStore.getUserId(MainApplication.getInstance());
        final String deviceId = DeviceUtils.getDeviceId(MainApplication.getInstance());
        APISectionService service = RetrofitSingleton.getRetrofit().create(APISectionService.class);

        JSONObject data = new JSONObject();
        try {
            data.put("user_id", userId);
            data.put("device_id", deviceId);
            // Unlike send, this body carries a single numeric section_id instead of an array.
            data.put("section_id", sectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());

        service.delete(body).enqueue(callback);
    }
}
