/*
 * Registers new accounts through APISignUpService by email, by phone, or with social-login data.
 * Each method copies its arguments into a JSONObject, serializes it into an application/json
 * RequestBody, and enqueues the call so the callback runs when the server answers. The phone
 * variant uses the simple Retrofit instance and expects a SimpleLoginResponse. The other two use
 * the default instance and a LoginResponse.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api;

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.LoginResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.SimpleLoginResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.services.APISignUpService;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SignUpAPI {

    public static void createAccountWithEmail(String firstName, String lastName, String phone, String email, Callback<LoginResponse> callback) {
        APISignUpService service = RetrofitSingleton.getRetrofit().create(APISignUpService.class);

        // With org.json, putting a null value removes the key, so a null argument such as phone
        // leaves that field out of the body instead of sending null.
        JSONObject data = new JSONObject();
        try {
            data.put("first_name", firstName);
            data.put("last_name", lastName);
            data.put("phone", phone);
            data.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());

        service.createAccountWithEmail(body).enqueue(callback);
    }

    /**
     * Builds the same four-field body as createAccountWithEmail; only the Retrofit instance, the
     * endpoint and the response type differ.
     */
    public static void createAccountWithPhone(String firstName, String lastName, String phone, String email, Callback<SimpleLoginResponse> callback) {
        APISignUpService service = RetrofitSingleton.getSimpleRetrofit().create(APISignUpService.class);

        JSONObject data = new JSONObject();
        try {
            data.put("first_name", firstName);
            data.put("last_name", lastName);
            data.put("phone", phone);
            data.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());

        service.createAccountWithPhone(body).enqueue(callback);
    }

    public static void createAccountWithFacebook(String loginState, String firstName, String lastName, String socialType,
                                                 String socialEmail, String secondaryEmail, String socialId, String socialToken,
                                                 String phone, String cover, Callback<LoginResponse> callback) {
        APISignUpService service = RetrofitSingleton.getRetrofit().create(APISignUpService.class);

        // All ten social fields go into one flat object, and login_state and cover are passed
        // through as the strings given.
        JSONObject data = new JSONObject();
        try {
            data.put("login_state", loginState);
            data.put("first_name", firstName);
            data.put("last_name", lastName);
            data.put("social_type", socialType);
            data.put("social_email", socialEmail);
            data.put("secondary_email", secondaryEmail);
            data.put("social_id", socialId);
            data.put("social_token", socialToken);
            data.put("phone", phone);
            data.put("cover", cover);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());

        service.createAccountWithFacebook(body).enqueue(callback);
    }
}
