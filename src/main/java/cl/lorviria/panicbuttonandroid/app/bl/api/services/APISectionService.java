/*
 * Retrofit declarations for user sections. Two POSTs add or remove sections using the same kind of
 * caller-built body, and a GET lists the sections for a zone.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.services;

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.SectionResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import okhttp3.RequestBody;

public interface APISectionService {
  @POST("add-user-section")
  Call<DefaultResponse> sendSelectedSections(
      @Body RequestBody sendSelectedSectionsBody
  );

  @POST("remove-user-section")
  Call<DefaultResponse> delete(
      @Body RequestBody sendSelectedSectionsBody
  );

  /**
   * All three path segments are required, and the secret number is placed in the URL path itself;
   * Retrofit URL-encodes path values by default.
   */
  @GET("sections-zone/{zone}/{secret_number}/{user_id}")
  Call<SectionResponse> get(
      @Path("zone") String zone,
      @Path("secret_number") String secretNumber,
      @Path("user_id") int userId
  );
}
