/*
 * Declares a Retrofit GET that validates a patent string together with the device position, GPS
 * accuracy and two GPS-state flags, all sent as query parameters.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.services;

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.PatentResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIPatentsService {
  /**
   * Numbers and booleans are appended in string form, so a latitude of -33.45 is sent as
   * latitude=-33.45.
   */
  @GET("services/validate-patent")
  Call<PatentResponse> validatePatent(
      @Query("patent") String patent,
      @Query("latitude") double latitude,
      @Query("longitude") double longitude,
      @Query("accuracy") double gpsAccuracy,
      @Query("has_gps_permission") boolean hasGPSPermission,
      @Query("has_active_gps") boolean hasActiveGps
  );
}
