/*
 * Retrofit declarations for a user's addresses: create posts a body under the user's path, while
 * update and delete target one address by both user id and address id. Each call answers with
 * DefaultResponse.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.services;

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import okhttp3.RequestBody;

public interface APIAddressService {
  @POST("users/{userId}/addresses")
  Call<DefaultResponse> createAddress(
      @Path("userId") int userId, @Body RequestBody addressBody);

  /**
   * Both ids are substituted into the URL path, and the caller-built RequestBody is sent as given,
   * so the caller sets its media type.
   */
  @PUT("users/{userId}/addresses/{addressId}")
  Call<DefaultResponse> updateAddress(
      @Path("userId") int userId,
      @Path("addressId") int addressId,
      @Body RequestBody addressBody);

  @DELETE("users/{userId}/addresses/{addressId}")
  Call<DefaultResponse> deleteAddress(
      @Path("userId") int userId, @Path("addressId") int addressId);
}
