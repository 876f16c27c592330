package cl.lorviria.panicbuttonandroid.app.bl.api.services;

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.LoginResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.SimpleLoginResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import u30.c0_2;

public interface APISignUpService {
  @POST("new-email-account")
  Call<LoginResponse> createAccountWithEmail(@Body c0_2 emailBody);

  /**
   * Unlike email and social sign-up, this returns SimpleLoginResponse, not LoginResponse.
   */
  @POST("new-phone-account")
  Call<SimpleLoginResponse> createAccountWithPhone(@Body c0_2 phoneBody);

  @POST("social-login")
  Call<LoginResponse> createAccountWithFacebook(
      @Body c0_2 facebookAccountCreationBody
  );
}
