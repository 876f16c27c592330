/*
 * Retrofit declarations for login: a form-encoded POST logs in with an email, a device id and a
 * soft flag. Two GETs send an email and a uuid as query parameters, one to check verification and
 * one to request an email login.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.services;

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APILoginService {
  /**
   * FormUrlEncoded turns each Field into a key=value pair in the request body, and the boolean is
   * sent in its string form.
   */
  @FormUrlEncoded
  @POST("login-soft")
  Call<LoginResponse> loginSoft(
      @Field("email") String email,
      @Field("device_id") String deviceId,
      @Field("soft") boolean softLogin);

  /**
   * The uuid argument travels under the query name hide_string.
   */
  @GET("is-verified")
  Call<DefaultResponse> getLoginStatus(
      @Query("email") String email, @Query("hide_string") String uuid);

  @GET("email-login")
  Call<DefaultResponse> emailLogin(
      @Query("email") String email, @Query("hide_string") String uuid);
}
