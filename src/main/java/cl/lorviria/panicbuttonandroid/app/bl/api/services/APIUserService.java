/*
 * Retrofit declarations for user actions: checking a Facebook account's status, validating a phone
 * number, registering a push-notification token and sending feedback. Phone validation returns
 * ValidatePhoneResponse, and the other calls return DefaultResponse.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.services;

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ValidatePhoneResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.RequestBody;

public interface APIUserService {
  /**
   * The email, Facebook id and token go in the URL path, while the device id is a query parameter;
   * Retrofit leaves out a query parameter whose value is null.
   */
  @GET("facebook-status/{email}/{facebook_id}/{facebook_token}")
  Call<DefaultResponse> getFacebookAccountStatus(
          @Path("email") String email,
          @Path("facebook_id") String facebookId,
          @Path("facebook_token") String facebookToken,
          @Query("device_id") String device_id
  );

  /**
   * This PUT has no body, so the phone number is carried only as a query parameter.
   */
  @PUT("user")
  Call<ValidatePhoneResponse> validatePhone(@Query("phone") String phone);

  @POST("register-pushm?XDEBUG_SESSION_START=sublime.xdebug")
  Call<DefaultResponse> sendPushNotificationsToken(
      @Body RequestBody sendNotificationBody
  );

  @POST("add-feedback")
  Call<DefaultResponse> sendFeedback(@Body RequestBody sendFeedbackBody);
}
