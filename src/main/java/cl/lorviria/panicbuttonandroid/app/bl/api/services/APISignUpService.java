/*
 * Retrofit declarations that create an account from a caller-built body using email, phone or
 * Facebook data. The email and Facebook calls return LoginResponse, while the phone call returns
 * SimpleLoginResponse.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.services;

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.LoginResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.SimpleLoginResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface APISignUpService {
  @POST("new-email-account")
  Call<LoginResponse> createAccountWithEmail(@Body RequestBody emailBody);

  @POST("new-phone-account")
  Call<SimpleLoginResponse> createAccountWithPhone(@Body RequestBody phoneBody);

  @POST("social-login")
  Call<LoginResponse> createAccountWithFacebook(
      @Body RequestBody facebookAccountCreationBody
  );
}
