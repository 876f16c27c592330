/*
 * Reports usage statistics to the server: a user's first known location and the progress of login
 * attempts. firstLocation packs the stored user id and the location's coordinates and accuracy
 * into a FirstLocationBody and hands the result to the caller. registerLoginStatistic sends its
 * report without passing the result back, only logging the outcome. Once the reported status is
 * ready_ok, it starts a new session on the application instance. The public constants give names
 * to the method, status and user-type strings.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api;

import android.location.Location;

import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication;
import cl.lorviria.panicbuttonandroid.app.bl.api.entities.FirstLocationBody;
import cl.lorviria.panicbuttonandroid.app.bl.api.entities.LoginStatisticsBody;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DownloadsResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.StatisticsResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.services.APIStatistics;

import app.core.DeviceUtils;

import app.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatisticsAPI {

    public static final float MINIMUM_ACCURACY_FOR_REGISTER_DOWNLOADS = 200f;
    public static final String METHOD_EMAIL = "email";
    public static final String METHOD_PHONE = "phone";
    public static final String METHOD_FACEBOOK = "facebook";
    public static final String STATUS_IN_PROGRESS = "in_progress";
    public static final String STATUS_READY = "ready_ok";
    public static final String USER_TYPE_NEW = "new";
    public static final String USER_TYPE_OLD = "old";
    public static final String USER_TYPE_UNKNOWN = "unknown";
    public static final String LOGIN_PREFS = "login_prefs";
    public static final String SESSION = "session_pref";
    public static final String LOG_TAG;

    static {
        LOG_TAG = "StatisticsAPI";
    }

    public static void firstLocation(Location location, Callback<DownloadsResponse> callback) {
        final int userId = AuthenticationStore.getUserId(MainApplication.getInstance());

        // Latitude and longitude are sent as their decimal String forms, while accuracy stays a
        // float in meters.
        FirstLocationBody api = new FirstLocationBody(
                userId,
                String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude()),
                location.getAccuracy());

        APIStatistics service = RetrofitSingleton.getRetrofit().create(APIStatistics.class);

        service.firstLocation(api).enqueue(callback);
    }

    public static void registerLoginStatistic(String status, String method, String userType) {

        APIStatistics service = RetrofitSingleton.getRetrofit().create(APIStatistics.class);

        LoginStatisticsBody.Data data = new LoginStatisticsBody.Data();
        data.setMethod(method);
        data.setStatus(status);
        data.setUserType(userType);

        // The session id is read before the request is queued, so the report carries the session
        // that was current when the status was reached.
        String session = MainApplication.getInstance().getSessionId();

        LoginStatisticsBody statisticsBody = new LoginStatisticsBody();
        statisticsBody.setDeviceId(DeviceUtils.getDeviceId(MainApplication.getInstance()));
        statisticsBody.setSession(session);
        statisticsBody.setData(data);

        service.registerLoginStatistic(statisticsBody).enqueue(new Callback<StatisticsResponse>() {
            @Override
            public void onResponse(Call<StatisticsResponse> call, Response<StatisticsResponse> response) {
                // Outcomes are only logged, and each case gets its own error message: an HTTP
                // success whose success flag is false, a non-2xx code and a transport failure.
                if (response.isSuccessful()) {
                    if (response.body().getSuccess()) {
                        Logger2.logInfo(LOG_TAG, "registerLoginStatistic SUCCESS");
                    } else {
                        Logger2.logError(LOG_TAG, "registerLoginStatistic response was 200 but boolean isn't success");
                    }
                } else {
                    Logger2.logError(LOG_TAG, "registerLoginStatistic response isn't successful");
                }
            }

            @Override
            public void onFailure(Call<StatisticsResponse> call, Throwable t) {
                Logger2.logError(LOG_TAG, "registerLoginStatistic onFailure: " + t.getLocalizedMessage());
            }
        });

        // This runs right after the enqueue, not in the callback, so the new session is created
        // whether or not the report reaches the server; the report itself still holds the earlier
        // session id.
        if (status.equals(STATUS_READY)) {
            MainApplication.getInstance().createSession();
        }
    }
}
