/*
 * Retrofit declarations that post statistics events. Unlike the other services, the bodies are
 * typed entity objects, so Retrofit's configured converter serializes them instead of the caller
 * building a RequestBody.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.services;

import cl.lorviria.panicbuttonandroid.app.bl.api.entities.FirstLocationBody;
import cl.lorviria.panicbuttonandroid.app.bl.api.entities.LoginStatisticsBody;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DownloadsResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.StatisticsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface APIStatistics {
  /**
   * Despite its name, firstLocation posts to the downloads endpoint and returns a
   * DownloadsResponse.
   */
  @POST("statistics/downloads")
    Call<DownloadsResponse> firstLocation(
            @Body FirstLocationBody firstLocationBody);

  @POST("statistics/user/login")
  Call<StatisticsResponse> registerLoginStatistic(
              @Body LoginStatisticsBody loginStatisticsBody);

}
